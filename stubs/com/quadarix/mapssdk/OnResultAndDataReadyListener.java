/* Stand-in for the QuadaRix indoor-maps SDK's OnResultAndDataReadyListener (not served): hands over a web answer's data, or null with an error. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnResultAndDataReadyListener<T> {
    void onResultReady(T data, MIError error);
}
