/* Stand-in for the QuadaRix indoor-maps SDK's MapDisplayController (not served): asked to draw the map again. */
package com.quadarix.mapssdk;

public interface MapDisplayController {
    void requestRender(int reason);
}
