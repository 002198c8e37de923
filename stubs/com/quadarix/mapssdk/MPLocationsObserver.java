/* Stand-in for the QuadaRix indoor-maps SDK's MPLocationsObserver (not served): told when a location source's locations or status change. */
package com.quadarix.mapssdk;

import java.util.List;

public interface MPLocationsObserver {
    void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source);

    void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source);

    void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source);
}
