/* Stand-in for the QuadaRix indoor-maps SDK's OnVenueFoundAtCameraTargetListener (not served): listens for the venue at the camera target; the code only keeps it. */
package com.quadarix.mapssdk;

public interface OnVenueFoundAtCameraTargetListener {
}
