/* Stand-in for the QuadaRix indoor-maps SDK's OnLocationSelectedListener (not served): told which location was selected; true when it was handled. */
package com.quadarix.mapssdk;

public interface OnLocationSelectedListener {
    boolean onLocationSelected(MPLocation location);
}
