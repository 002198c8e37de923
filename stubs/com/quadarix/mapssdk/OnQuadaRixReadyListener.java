/* Stand-in for the QuadaRix indoor-maps SDK's OnQuadaRixReadyListener (not served): told when the SDK has finished loading its data. */
package com.quadarix.mapssdk;

public interface OnQuadaRixReadyListener {
    void onQuadaRixReady();
}
