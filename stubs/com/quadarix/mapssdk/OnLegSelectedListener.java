/* Stand-in for the QuadaRix indoor-maps SDK's OnLegSelectedListener (not served): told which route leg was selected on the map. */
package com.quadarix.mapssdk;

public interface OnLegSelectedListener {
    void onLegSelected(int legIndex);
}
