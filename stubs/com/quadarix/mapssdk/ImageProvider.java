/* Stand-in for the QuadaRix indoor-maps SDK's ImageProvider (not served): loads the images the SDK shows. */
package com.quadarix.mapssdk;

import java.util.List;

public interface ImageProvider {
    void loadImageAsync(String url, OnSingleImageLoadedListener callback);

    void loadImagesAsync(List<String> urls, OnMultipleImagesLoadedListener callback);

    void clearCache();

    void terminate();
}
