/*
 * Receives callbacks from a location source and relays them to the shared QuadaRix instance,
 * tagged with the source's id. Deletions and updates are forwarded right away on the caller's
 * thread. Status changes are posted to the main thread. There they go first to the status
 * listeners, and then to the single result listener: null when the source is AVAILABLE, a network
 * error when it is UNAVAILABLE, and no call for any other status.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;
import com.quadarix.mapssdk.errors.MIErrorEnum;

import java.util.List;

/**
 * Relays location source events to QuadaRix and reports source availability to a single result
 * listener.
 */
final class LocationSourceObserver implements MPLocationsObserver {

    private final OnResultReadyListener listener;
    private final QuadaRix indoors;

    public LocationSourceObserver(QuadaRix quadaRix, OnResultReadyListener listener) {
        this.indoors = quadaRix;
        this.listener = listener;
    }

    private void notifySourceStatus(MPLocationSourceStatus status, MPLocationSource source, OnResultReadyListener listener) {
        // Emit to location source status listeners.
        indoors.notifyLocationSourceStatusChanged(status, source.getSourceId());
        // Nothing here stops the result listener being called again on each later AVAILABLE or
        // UNAVAILABLE change.
        if(status == MPLocationSourceStatus.AVAILABLE && listener != null) {
            listener.onResultReady(null);
        } else if(status == MPLocationSourceStatus.UNAVAILABLE && listener != null) {
            listener.onResultReady(new MIError(MIErrorEnum.DATALOADER_LOCATIONS_NETWORK_ERROR));
        }
    }

    @Override
    public final void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source) {
        // A null list produces no notification at all.
        if(locations != null) {
            indoors.notifyLocationsDeleted(locations, source.getSourceId());
        }
    }

    @Override
    public final void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source) {
        if(locations != null) {
            indoors.notifyLocationsUpdated(locations, source.getSourceId());
        }
    }

    @Override
    public final void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source) {
        // The lambda captures this copy, and notifySourceStatus then runs later on the main thread
        // rather than on the caller's thread.
        final OnResultReadyListener listener = this.listener;
        SdkThreads.postToMain(() -> notifySourceStatus(status, source, listener));
    }
}
