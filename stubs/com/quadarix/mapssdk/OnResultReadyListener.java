/* Stand-in for the QuadaRix indoor-maps SDK's OnResultReadyListener (not served): told when an SDK operation has finished, with its error or null. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnResultReadyListener {
    void onResultReady(MIError error);
}
