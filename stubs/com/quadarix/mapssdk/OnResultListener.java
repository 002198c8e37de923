/* Stand-in for the QuadaRix indoor-maps SDK's OnResultListener (not served): hands over a result value. */
package com.quadarix.mapssdk;

public interface OnResultListener<T> {
    void onResult(T result);
}
