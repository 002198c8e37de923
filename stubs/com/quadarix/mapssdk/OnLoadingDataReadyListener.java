/* Stand-in for the QuadaRix indoor-maps SDK's OnLoadingDataReadyListener (not served): told when the map data has loaded, with its error or null. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnLoadingDataReadyListener {
    void onLoadingDataReady(MIError error);
}
