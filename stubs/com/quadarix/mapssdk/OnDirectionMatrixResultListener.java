/* Stand-in for the QuadaRix indoor-maps SDK's OnDirectionMatrixResultListener (not served): hands over a distance matrix, or null with an error. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnDirectionMatrixResultListener {
    void onOnDirectionMatrixResult(DistanceMatrixResponse matrix, MIError error);
}
