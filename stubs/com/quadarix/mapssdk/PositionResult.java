/* Stand-in for the QuadaRix indoor-maps SDK's PositionResult (not served): one position from a position provider. */
package com.quadarix.mapssdk;

public interface PositionResult {
    boolean hasFloor();

    int getFloor();
}
