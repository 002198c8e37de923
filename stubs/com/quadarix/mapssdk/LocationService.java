/* Stand-in for the QuadaRix indoor-maps SDK's LocationService (not served): the SDK's location search over its location sources, kept in the SDK's LocationCache; searches run in Java over plain location data. */
package com.quadarix.mapssdk;

import android.util.SparseArray;

import com.quadarix.mapssdk.errors.MIError;
import com.zendabex.micommon.MIGroup;
import com.zendabex.micommon.MILocationSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocationService {
    public static volatile LocationService instance;

    private final LocationCache cache = LocationCache.getInstance();

    /** Location type names by their index in the solution's type list. */
    public final SparseArray<String> typeNames = new SparseArray<>();
    /** Location group keys and names by group id, and the groups, as QuadaRix builds them. */
    public SparseArray<String> groupKeys;
    public SparseArray<String> groupNames;
    public ArrayList<MIGroup> groups;
    public final AtomicBoolean terminated = new AtomicBoolean();

    public List<MPLocationSource> locationSources = cache.sources;
    public MPLocationSource quadaRixLocationSource;
    public MPLocationsObserver locationsObserver;
    public final MPLocationsObserver internalObserver = cache.internalObserver;
    public final MILocationSource locationSourceAdapter = cache.publicSource;
    public final LocationEngine locationEngine = new LocationEngine();

    private String apiKey;

    private LocationService() {
    }

    public static LocationService getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) instance = new LocationService();
            }
        }
        return instance;
    }

    public static void applyUserRoles(List<UserRole> userRoles) {
        LocationCache.setUserRoles(userRoles);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public boolean hasLocationSources() {
        return locationSources != null && !locationSources.isEmpty();
    }

    public MPLocationSource getQuadaRixLocationSource() {
        if (quadaRixLocationSource == null) quadaRixLocationSource = new MPQuadaRixLocationSource();
        return quadaRixLocationSource;
    }

    /** All locations of the registered sources. */
    public List<MPLocation> getLocations() {
        return new ArrayList<>(cache.getAllLocations());
    }

    public MPLocation getLocationById(String locationId) {
        MPLocation location = cache.getLocation(locationId);
        if (location != null) return location;
        for (MPLocation candidate : getLocations()) {
            if (locationId.equals(candidate.getId())) return candidate;
        }
        return null;
    }

    /** The locations that match both the query and the filter. */
    public List<MPLocation> queryLocations(MPQuery query, MPFilter filter) {
        List<MPLocation> result = new ArrayList<>();
        for (MPLocation location : getLocations()) {
            if (query.matches(location) && filter.matches(location)) result.add(location);
        }
        return result;
    }

    /** Searches in the background; the answer comes on the UI thread when asked from it. */
    public void getLocationsAsync(MPQuery query, MPFilter filter, OnLocationsReadyListener callback) {
        boolean replyOnUi = ThreadDispatcher.isOnUiThread();
        MPQuery q = query != null ? query : new MPQuery();
        MPFilter f = filter != null ? filter : new MPFilter();
        ThreadDispatcher.runInBackground(() -> {
            List<MPLocation> result = queryLocations(q, f);
            Runnable reply = () -> callback.onLocationsReady(result, null);
            if (replyOnUi) ThreadDispatcher.runOnUiThread(reply);
            else ThreadDispatcher.post(reply);
        });
    }

    /** Loads the QuadaRix sources' locations; the listener hears once all have answered, with the first error. */
    public void synchronize(boolean force, OnResultReadyListener listener) {
        List<MPQuadaRixLocationSource> sources = new ArrayList<>();
        if (locationSources != null) {
            for (MPLocationSource source : locationSources) {
                if (source instanceof MPQuadaRixLocationSource) sources.add((MPQuadaRixLocationSource) source);
            }
        }
        if (sources.isEmpty()) {
            listener.onResultReady(null);
            return;
        }
        AtomicInteger remaining = new AtomicInteger(sources.size());
        MIError[] firstError = new MIError[1];
        for (MPQuadaRixLocationSource source : sources) {
            source.refresh(force, error -> {
                synchronized (firstError) {
                    if (firstError[0] == null) firstError[0] = error;
                }
                if (remaining.decrementAndGet() == 0) listener.onResultReady(firstError[0]);
            });
        }
    }

    /** Drops the kept locations so they are read again. */
    public void reset() {
        cache.clearCaches();
        typeNames.clear();
    }

    /** What the location engine was given: the combined location source and the location groups. */
    public static final class LocationEngine {
        private final ArrayList<MILocationSource> sources = new ArrayList<>();

        public synchronized void registerLocationSources(ArrayList<MILocationSource> locationSources) {
            sources.clear();
            sources.addAll(locationSources);
        }

        public void setGroups(ArrayList<MIGroup> groups) {
            LocationCache.getInstance().groups = groups;
        }
    }
}
