/* Stand-in for the QuadaRix indoor-maps SDK's BadgeRenderer (not served): turns a badged icon into the bitmap a marker shows. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public final class BadgeRenderer {
    private BadgeRenderer() {
    }

    /** A copy of the badged icon, immutable when asked. */
    public static Bitmap renderBadge(Bitmap badged, boolean immutable) {
        return badged == null ? null : badged.copy(Bitmap.Config.ARGB_8888, !immutable);
    }
}
