/* Stand-in for the QuadaRix indoor-maps SDK's OnSyncDataReadyListener (not served): told when a data synchronization has finished, with its error or null. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnSyncDataReadyListener {
    void onSyncReady(MIError error);
}
