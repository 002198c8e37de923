/* Stand-in for the QuadaRix indoor-maps SDK's MPLocationClusterImageAdapter (not served): draws the marker image of a cluster of locations. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import java.util.List;

public interface MPLocationClusterImageAdapter {
    Bitmap getImage(String clusterId, List<MPLocation> locations, ImageSize imageSize);

    ImageSize getImageSize(String clusterId, int count);
}
