/* Stand-in for the QuadaRix indoor-maps SDK's StateCallbacks (not served): what a map control tells its helpers about its state. */
package com.quadarix.mapssdk;

import android.content.Context;

public interface StateCallbacks {
    MapState getMapState();

    Context getContext();

    DisplayRuleManager getDisplayRuleManager();

    MapAttributes getMapAttributes();

    /** The map control's settings that its helpers read. */
    final class MapAttributes {
        public boolean zoomOnSelection;
    }
}
