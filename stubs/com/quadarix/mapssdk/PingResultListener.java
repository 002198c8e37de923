/* Stand-in for the QuadaRix indoor-maps SDK's PingResultListener (not served): hands over a measured round trip in milliseconds. */
package com.quadarix.mapssdk;

public interface PingResultListener {
    void onPingResult(int milliseconds);
}
