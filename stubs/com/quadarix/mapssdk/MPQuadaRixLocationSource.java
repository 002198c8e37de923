/* Stand-in for the QuadaRix indoor-maps SDK's MPQuadaRixLocationSource (not served): the locations of the QuadaRix locations data (read by the SDK's LocationDataCache), told to observers as they change. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MPQuadaRixLocationSource implements MPLocationSource {
    /** The combined source of the location store is 0. */
    public static final int SOURCE_ID = 1;

    public List<UserRole> userRoles;

    private final LocationDataCache dataCache = new LocationDataCache();
    private final Map<String, MPLocation> locationsById = new LinkedHashMap<>();
    private final List<MPLocationsObserver> observers = new CopyOnWriteArrayList<>();
    private volatile MPLocationSourceStatus status = MPLocationSourceStatus.NOT_INITIALIZED;

    /** Loads the locations again (all of them anew when forced) and tells the observers what changed. */
    public void refresh(boolean force, OnResultReadyListener listener) {
        if (force) {
            synchronized (locationsById) {
                dataCache.dataByUrl.clear();
            }
        }
        dataCache.load((collection, error) -> onLoaded((LocationCollection) collection, error, listener));
    }

    /** Loads the locations the applied user roles may see. */
    public void applyUserRoles() {
        if (QuadaRix.getSolution() != null) dataCache.setDataSetId(SyncUrls.locationsUrl(null, null));
    }

    private void onLoaded(LocationCollection collection, MIError error, OnResultReadyListener listener) {
        if (collection != null) {
            List<MPLocation> changed = new ArrayList<>();
            List<MPLocation> deleted = new ArrayList<>();
            synchronized (locationsById) {
                for (String id : collection.deletedLocationIds) {
                    MPLocation removed = locationsById.remove(id);
                    if (removed != null) deleted.add(removed);
                }
                changed.addAll(collection.addedLocations);
                changed.addAll(collection.updatedLocations);
                for (MPLocation location : changed) locationsById.put(location.getId(), location);
            }
            status = MPLocationSourceStatus.AVAILABLE;
            for (MPLocationsObserver observer : observers) {
                if (!changed.isEmpty()) observer.onLocationsUpdated(changed, this);
                if (!deleted.isEmpty()) observer.onLocationsDeleted(deleted, this);
                observer.onStatusChanged(status, this);
            }
        } else if (status != MPLocationSourceStatus.AVAILABLE) {
            status = MPLocationSourceStatus.UNAVAILABLE;
            for (MPLocationsObserver observer : observers) observer.onStatusChanged(status, this);
        }
        if (listener != null) listener.onResultReady(collection != null ? null : error);
    }

    @Override
    public List<MPLocation> getLocations() {
        synchronized (locationsById) {
            return new ArrayList<>(locationsById.values());
        }
    }

    @Override
    public MPLocationSourceStatus getStatus() {
        return status;
    }

    @Override
    public int getSourceId() {
        return SOURCE_ID;
    }

    @Override
    public void addLocationsObserver(MPLocationsObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void removeLocationsObserver(MPLocationsObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void clearCache() {
        synchronized (locationsById) {
            locationsById.clear();
            dataCache.dataByUrl.clear();
        }
    }

    @Override
    public void terminate() {
        dataCache.cancel();
        observers.clear();
    }
}
