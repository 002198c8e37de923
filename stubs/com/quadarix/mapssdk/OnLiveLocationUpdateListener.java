/* Stand-in for the QuadaRix indoor-maps SDK's OnLiveLocationUpdateListener (not served): told when a location received a live update. */
package com.quadarix.mapssdk;

public interface OnLiveLocationUpdateListener {
    void onLocationReceivedLiveUpdate(MPLocation location);
}
