/* Stand-in for the QuadaRix indoor-maps SDK's OnBuildingFoundAtCameraTargetListener (not served): told which building (or null) is at the camera target. */
package com.quadarix.mapssdk;

public interface OnBuildingFoundAtCameraTargetListener {
    void onBuildingFoundAtCameraTargetListener(Building building);
}
