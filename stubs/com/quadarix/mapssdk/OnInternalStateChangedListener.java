/* Stand-in for the QuadaRix indoor-maps SDK's OnInternalStateChangedListener (not served): told when the SDK's internal state changes. */
package com.quadarix.mapssdk;

public interface OnInternalStateChangedListener {
    void onStateChanged(int newState, int oldState);
}
