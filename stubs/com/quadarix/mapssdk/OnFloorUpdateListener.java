/* Stand-in for the QuadaRix indoor-maps SDK's OnFloorUpdateListener (not served): told when the map shows another floor. */
package com.quadarix.mapssdk;

public interface OnFloorUpdateListener {
    void onFloorUpdate(Building building, int floorIndex);
}
