/* Stand-in for the QuadaRix indoor-maps SDK's UrlClientStreamListener (not served): hands over the body stream of an SDK web request. */
package com.quadarix.mapssdk;

import java.io.InputStream;

public interface UrlClientStreamListener {
    void onResult(SdkRequest request, InputStream inputStream, int responseCode, String lastModified);
}
