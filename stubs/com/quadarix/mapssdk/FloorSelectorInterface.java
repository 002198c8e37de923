/* Stand-in for the QuadaRix indoor-maps SDK's FloorSelectorInterface (not served): a floor selector view. */
package com.quadarix.mapssdk;

public interface FloorSelectorInterface {
    void setUserPositionFloor(int floorIndex);
}
