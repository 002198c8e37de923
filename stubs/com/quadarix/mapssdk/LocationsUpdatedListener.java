/* Stand-in for the QuadaRix indoor-maps SDK's LocationsUpdatedListener (not served): told when locations of a source (by id) change. */
package com.quadarix.mapssdk;

import java.util.List;

public interface LocationsUpdatedListener {
    void onLocationsUpdated(List<MPLocation> locations, int sourceId);

    void onLocationsDeleted(List<MPLocation> locations, int sourceId);

    void onStatusChanged(MPLocationSourceStatus status, int sourceId);
}
