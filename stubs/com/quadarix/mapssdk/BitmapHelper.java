/* Stand-in for the QuadaRix indoor-maps SDK's BitmapHelper (not served): copies bitmaps. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static Bitmap copy(Bitmap bitmap, boolean mutable) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, mutable);
    }
}
