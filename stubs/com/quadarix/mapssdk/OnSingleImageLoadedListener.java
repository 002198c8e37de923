/* Stand-in for the QuadaRix indoor-maps SDK's OnSingleImageLoadedListener (not served): hands over one loaded image, or null with an error. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import com.quadarix.mapssdk.errors.MIError;

public interface OnSingleImageLoadedListener {
    void onResult(Bitmap bitmap, MIError error);
}
