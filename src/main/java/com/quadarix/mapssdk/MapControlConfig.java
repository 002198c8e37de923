/*
 * Holds per-map settings built from a MapControl: enabled starts true and ready false, the
 * highlight is built from the SDK highlight color and the control's highlight settings, and the
 * watermark padding starts at zero on all sides.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.QuadaRixException;

final class MapControlConfig
{
    public boolean enabled, ready;
    public SelectionHighlight highlight;
    public WatermarkPadding padding;

    public MapControl mapControl;

    public MapControlConfig(MapControl mapControl)
    {
        enabled = true;
        highlight = new SelectionHighlight(QuadaRix.getHighLightColor(), mapControl.highlightSettings);
        padding = new WatermarkPadding(0, 0, 0, 0);
        this.mapControl = mapControl;
    }

    public static void assertNotInitialized()
    {
        if (!dbglog.isDeveloperMode()) return;
        throw new QuadaRixException(dbglog.GENERAL_TAG + "Must be invoked BEFORE calling MapControl.init()");
    }
}
