/* Stand-in for the QuadaRix indoor-maps SDK's VectorDrawableHelper (not served): a vector drawable as a bitmap, through BitmapScaler. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public final class VectorDrawableHelper {
    private VectorDrawableHelper() {
    }

    public static Bitmap getBitmap(int resource, int color, int width, int height, boolean filter) {
        return BitmapScaler.scaleResource(resource, color, width, height, filter);
    }
}
