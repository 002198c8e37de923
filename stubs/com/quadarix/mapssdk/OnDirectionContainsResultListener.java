/* Stand-in for the QuadaRix indoor-maps SDK's OnDirectionContainsResultListener (not served): hands over the ids of the graphs that hold the asked points. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnDirectionContainsResultListener {
    void onContainsResult(String[] graphIds, MIError error);
}
