/* Stand-in for the QuadaRix indoor-maps SDK's BitmapUtils (not served): a drawable resource as a bitmap, through BitmapScaler. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap getBitmapFromResource(int resource, int color, int width, int height, boolean filter) {
        return BitmapScaler.scaleResource(resource, color, width, height, filter);
    }
}
