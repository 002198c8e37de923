/* Stand-in for the QuadaRix indoor-maps SDK's FloorSelectorHolder (not served): the map's floor selector view, if any, and the floor index shown. */
package com.quadarix.mapssdk;

public final class FloorSelectorHolder {
    public FloorSelectorInterface floorSelector;
    int currentFloor;

    public int getCurrentFloor() {
        return currentFloor;
    }
}
