/* Stand-in for the QuadaRix indoor-maps SDK's UriLoaderListener (not served): hands over the text answer of an SDK web request. */
package com.quadarix.mapssdk;

public interface UriLoaderListener {
    void onResult(SdkRequest request, String response, int responseCode, String lastModified);
}
