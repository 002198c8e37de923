/* Stand-in for the QuadaRix indoor-maps SDK's OnResultAndDataReadyListener (not served): listens for a result with data; the code only passes it on. */
package com.quadarix.mapssdk;

public interface OnResultAndDataReadyListener<T> {
}
