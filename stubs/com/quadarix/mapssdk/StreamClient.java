/* Stand-in for the QuadaRix indoor-maps SDK's StreamClient (not served): loads a web request as a stream through the SDK's UrlClient. */
package com.quadarix.mapssdk;

public final class StreamClient {
    private StreamClient() {
    }

    public static void request(SdkRequest request, UrlClientStreamListener listener) {
        UrlClient.load(request, listener);
    }
}
