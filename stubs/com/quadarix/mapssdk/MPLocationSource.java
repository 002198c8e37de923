/* Stand-in for the QuadaRix indoor-maps SDK's MPLocationSource (not served): a provider of locations that tells its observers of changes. */
package com.quadarix.mapssdk;

import java.util.List;

public interface MPLocationSource {
    List<MPLocation> getLocations();

    MPLocationSourceStatus getStatus();

    int getSourceId();

    void addLocationsObserver(MPLocationsObserver observer);

    void removeLocationsObserver(MPLocationsObserver observer);

    /** Drops the locations it keeps. */
    void clearCache();

    void terminate();
}
