/* Stand-in for the QuadaRix indoor-maps SDK's OnFloorSelectedListener (not served): told which floor index was selected. */
package com.quadarix.mapssdk;

public interface OnFloorSelectedListener {
    void onFloorSelected(int floorIndex);
}
