/* Stand-in for the QuadaRix indoor-maps SDK's OnWillUpdateLocationsOnMap (not served): told which locations are about to be updated on the map. */
package com.quadarix.mapssdk;

import java.util.List;

public interface OnWillUpdateLocationsOnMap {
    void willUpdateLocationsOnMap(List<MPLocation> locations);
}
