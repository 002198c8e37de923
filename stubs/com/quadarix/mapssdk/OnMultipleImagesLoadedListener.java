/* Stand-in for the QuadaRix indoor-maps SDK's OnMultipleImagesLoadedListener (not served): hands over the loaded images by URL, with the last error or null. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import com.quadarix.mapssdk.errors.MIError;
import java.util.Map;

public interface OnMultipleImagesLoadedListener {
    void onResult(Map<String, Bitmap> bitmaps, MIError error);
}
