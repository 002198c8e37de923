/* Stand-in for the QuadaRix indoor-maps SDK's OnMPDataReadyListener (not served): hands over data a loader has read, with its error or null. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnMPDataReadyListener<T> {
    void onMPDataReady(T data, MIError error);
}
