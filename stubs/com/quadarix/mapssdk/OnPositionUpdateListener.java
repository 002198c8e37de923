/* Stand-in for the QuadaRix indoor-maps SDK's OnPositionUpdateListener (not served): told of new positions from a position provider. */
package com.quadarix.mapssdk;

public interface OnPositionUpdateListener {
    void onPositionUpdate(PositionResult positionResult);

    void onPositionFailed(PositionProvider positionProvider);

    void onPositioningStarted(PositionProvider positionProvider);
}
