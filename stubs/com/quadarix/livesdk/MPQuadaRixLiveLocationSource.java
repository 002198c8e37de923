/* Stand-in for the QuadaRix live data SDK's MPQuadaRixLiveLocationSource (renamed vendor SDK, not served). Live data is
   off: no live service is reachable, so it holds no locations, stays unavailable and tells its observers nothing. */
package com.quadarix.livesdk;

import com.quadarix.mapssdk.MPLocation;
import com.quadarix.mapssdk.MPLocationSource;
import com.quadarix.mapssdk.MPLocationSourceStatus;
import com.quadarix.mapssdk.MPLocationsObserver;

import java.util.Collections;
import java.util.List;

public class MPQuadaRixLiveLocationSource implements MPLocationSource {
    @Override
    public List<MPLocation> getLocations() {
        return Collections.emptyList();
    }

    @Override
    public MPLocationSourceStatus getStatus() {
        return MPLocationSourceStatus.UNAVAILABLE;
    }

    @Override
    public int getSourceId() {
        // The combined source of the location store is 0, the QuadaRix locations source 1.
        return 2;
    }

    @Override
    public void addLocationsObserver(MPLocationsObserver observer) {
    }

    @Override
    public void removeLocationsObserver(MPLocationsObserver observer) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void terminate() {
    }
}
