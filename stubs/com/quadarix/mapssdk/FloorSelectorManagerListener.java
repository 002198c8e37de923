/* Stand-in for the QuadaRix indoor-maps SDK's FloorSelectorManagerListener (not served): told which floor the floor selector selected. */
package com.quadarix.mapssdk;

public interface FloorSelectorManagerListener {
    void onFloorSelected(Floor floor);
}
