/*
 * Keeps one process-wide cache that merges the locations of several MPLocationSource objects into
 * lookup tables keyed by string id and by an assigned numeric id. It presents them to a native
 * MILocationService through the publicSource adapter. internalObserver receives change callbacks
 * from the sources and posts the work to the location thread, where the tables are updated, an
 * aggregate status is recomputed, and registered MILocationsObservers are told about the changes.
 * Queries run in native code and return numeric ids, which idsByNumber and locationsById turn back
 * into MPLocation objects. Setting cancelled stops update forwarding and async query replies.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quadarix.livesdk.MPQuadaRixLiveLocationSource;
import com.zendabex.micommon.MIGroup;
import com.zendabex.micommon.MILocation;
import com.zendabex.micommon.MILocationService;
import com.zendabex.micommon.MILocationSource;
import com.zendabex.micommon.MILocationSourceStatus;
import com.zendabex.micommon.MILocationsObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class LocationCache {

    /**
     * Read at several points before results are delivered, so setting it drops later update
     * notifications and async query replies.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();

    static {
        // Loading happens at class initialisation, so the constructor can check whether the
        // library is recorded as loaded before it creates the native proxy.
        NativeLibraryLoader.loadLibrary("micommon");
    }

    private LocationCache() {
        service = null;
        observers = new ArrayList<MILocationsObserver>();
        sources = new ArrayList<MPLocationSource>();
        publicSource = null;
        internalObserver = null;
        needsRefresh = false;

        {
            locationsById = new HashMap<String, MPLocation>();
            idsByNumber = new SparseArray<String>();
            locationList = new ArrayList<MPLocation>();

            idsByOrder = new SparseArray<String>();
            keysA = new SparseArray<String>();
            keysB = new SparseArray<String>();
        }

        HashMap<String, Boolean> loadedLibraries = NativeLibraryLoader.loadedLibraries;
        // If the library is not recorded as loaded, service, publicSource and internalObserver
        // stay null and status stays unset.
        if (loadedLibraries != null && loadedLibraries.get("micommon") != null) {

            service = MILocationService.CppProxy.create();
            status = MPLocationSourceStatus.NOT_INITIALIZED;

            publicSource = new MILocationSource() {

                @Override
                public final void addLocationsObserver(MILocationsObserver observer) {
                    // Removing before adding keeps one registration per observer and moves an
                    // already registered observer to the end of the notification order.
                    if (observer != null) {
                        observers.remove(observer);
                        observers.add(observer);
                    }
                }

                @Override
                public final ArrayList<MILocation> getLocations() {
                    ArrayList<MILocation> res;

                    // The sizes of all sources are summed only to presize the result, with 512
                    // used when the sum is zero. When QuadaRix is not ready, an empty list is
                    // returned and needsRefresh records that the locations still have to be
                    // fetched.
                    if (QuadaRix.isReady()) {
                        needsRefresh = false;
                        int num_estimate = 0;
                        for (MPLocationSource source : sources)
                            num_estimate += source.getLocations().size();
                        if (num_estimate <= 0)
                            num_estimate = 512;
                        res = new ArrayList<MILocation>(num_estimate);
                        for (MPLocationSource source : sources) {
                            List<MPLocation> locations = source.getLocations();
                            // Caching happens before conversion, so locations seen for the first
                            // time already carry their numeric id when they are turned into
                            // MILocation.
                            cacheLocations(locations, source);
                            for (MPLocation location : locations)
                                res.add(location.toMILocation());
                        }
                    } else {
                        needsRefresh = true;
                        res = new ArrayList<MILocation>(512);
                    }

                    return res;
                }

                @Override
                public final void removeLocationsObserver(MILocationsObserver observer) {
                    if (observer != null)
                        observers.remove(observer);
                }

                @Override
                public final MILocationSourceStatus status() {
                    // Maps the cache's own aggregate status onto the native enum. Any value not
                    // listed, such as AVAILABLE on the library side being absent, falls to
                    // UNAVAILABLE.
                    switch (status) {
                        case AVAILABLE:
                            return MILocationSourceStatus.AVAILABLE;
                        case INITIALISING:
                            return MILocationSourceStatus.INITIALISING;
                        case NOT_INITIALIZED:
                            return MILocationSourceStatus.NOT_INITIALIZED;
                        default:
                            return MILocationSourceStatus.UNAVAILABLE;
                    } // end switch
                }

                @Override
                public final int sourceId() {
                    return 0;
                }

            };

            if (internalObserver == null) {

                internalObserver = new MPLocationsObserver() {

                    @Override
                    public final void onLocationsDeleted(final List<MPLocation> deleted, MPLocationSource source) {
                        if (deleted == null)
                            return;
                        // The cache is updated on the location thread. Unlike updates, deletions
                        // are not checked against cancelled.
                        SdkThreads.postToLocation(() -> removeLocations(deleted, source));
                    }

                    @Override
                    public final void onLocationsUpdated(final List<MPLocation> updated, MPLocationSource source) {
                        if (updated == null)
                            return;
                        if (cancelled.get())
                            return;
                        SdkThreads.postToLocation(() -> updateLocations(updated, source));
                    }

                    @Override
                    public final void onStatusChanged(MPLocationSourceStatus status_, MPLocationSource source) {
                        SdkThreads.postToLocation(() -> updateStatus());
                    }

                    private void updateStatus() {
                        // The aggregate status is worked out from per-status counts. For example,
                        // [AVAILABLE, INITIALISING] gives INITIALISING; [UNAVAILABLE,
                        // NOT_INITIALIZED] matches no unanimous case, has no initialising source
                        // and no available one, so it gives UNAVAILABLE. With zero sources the
                        // first test (0 == 0) gives UNAVAILABLE.
                        int stat_unavailable = 0;
                        int stat_initializing = 0;
                        int stat_available = 0;
                        int stat_notinitiated = 0;
                        int numSources = sources.size();
                        for (MPLocationSource source : sources) {
                            switch (source.getStatus()) {
                                // Every status other than the three listed, including AVAILABLE,
                                // counts as available.
                                default:
                                    stat_available++;
                                    break;
                                case INITIALISING:
                                    stat_initializing++;
                                    break;
                                case UNAVAILABLE:
                                    stat_unavailable++;
                                    break;
                                case NOT_INITIALIZED:
                                    stat_notinitiated++;
                                    break;
                            }
                        }
                        MPLocationSourceStatus new_status;
                        if (stat_unavailable == numSources) {
                            new_status = MPLocationSourceStatus.UNAVAILABLE;
                        } else if (stat_initializing == numSources) {
                            new_status = MPLocationSourceStatus.INITIALISING;
                        } else if (stat_notinitiated == numSources) {
                            new_status = MPLocationSourceStatus.NOT_INITIALIZED;
                        } else if (stat_initializing > 0) {
                            new_status = MPLocationSourceStatus.INITIALISING;
                        } else if (stat_available == 0) {
                            new_status = MPLocationSourceStatus.UNAVAILABLE;
                        } else {
                            new_status = MPLocationSourceStatus.AVAILABLE;
                        }
                        // Only the field changes; no observer is notified of the new status here.
                        if (new_status != status) {
                            status = new_status;
                        }
                    }

                    private void removeLocations(List<MPLocation> deleted, MPLocationSource source) {
                        final LocationCache cce = LocationCache.this;
                        int len = deleted.size();
                        for (int i = 0; i < len; ++i) {
                            MPLocation loc = deleted.get(i);
                            // Both tables are cleared using the ids carried by the deleted
                            // objects, so entries under other numeric ids stay.
                            cce.locationsById.remove(loc.getId());
                            cce.idsByNumber.remove(loc.numericId);
                        }
                        // Native observers identify locations by numeric id, not by string id.
                        ArrayList<Integer> deletedIds = new ArrayList<Integer>(deleted.size());
                        for (MPLocation loc : deleted)
                            deletedIds.add(loc.numericId);
                        for (MILocationsObserver obs : observers)
                            obs.onLocationsDeleted(deletedIds, publicSource);
                    }

                    private void updateLocations(final List<MPLocation> updated, MPLocationSource source) {

                        // Runs before conversion so that locations new to the cache get numeric
                        // ids first.
                        cacheLocations(updated, source);

                        if (cancelled.get()) return;

                        ArrayList<MILocation> impl = new ArrayList<MILocation>(updated.size());
                        for (MPLocation location : updated) {
                            MILocation loc = location.toMILocation();
                            // Removing before adding keeps at most one element per equal
                            // MILocation, with the later one placed last.
                            impl.remove(loc);
                            impl.add(loc);
                        }

                        if (cancelled.get()) return;

                        for (MILocationsObserver obs : observers)
                            obs.onLocationsUpdated(impl, publicSource);
                    }

                };

            }

        }
    }

    /**
     * Double-checked locking on the volatile instance field creates a single cache even when
     * several threads call this at once.
     */
    public static LocationCache getInstance() {
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = new LocationCache();
                }
            }
        }
        return instance;
    }

    /**
     * Clears every lookup table and then each source's own cache. Numeric ids assigned later start
     * over from whatever Utils.nextNumericId returns next.
     */
    public final void clearCaches() {
        locationsById.clear();
        idsByNumber.clear();
        idsByOrder.clear();
        keysA.clear();
        keysB.clear();
        locationList.clear();
        for (MPLocationSource source : sources)
            source.clearCache();
    }

    public final boolean hasSources() {
        return !sources.isEmpty();
    }

    public static volatile LocationCache instance;

    public MILocationService service;

    public List<MILocationsObserver> observers;

    public MILocationSource publicSource;

    public List<MPLocationSource> sources;

    public boolean needsRefresh;

    public static int counter = 0;

    public HashMap<String, MPLocation> locationsById;
    public SparseArray<String> idsByNumber;
    public List<MPLocation> locationList;
    public SparseArray<String> idsByOrder;
    public SparseArray<String> keysA;
    public SparseArray<String> keysB;

    public MPLocationsObserver locationsObserver;

    public MPLocationSourceStatus status;

    public ArrayList<MIGroup> groups;

    public static final String TAG = "az";

    public MPLocationsObserver internalObserver;

    public MPLocationSource liveSource;
    public final MPLocationSource getLiveSource() {
        if (liveSource == null)
            liveSource = new MPQuadaRixLiveLocationSource();
        return liveSource;
    }

    /**
     * The shared locationList is refilled and returned on each call, so callers get the same list
     * object and the next call overwrites its contents.
     */
    public final synchronized List<MPLocation> getAllLocations() {
        locationList.clear();
        for (MPLocationSource msrc : sources)
            locationList.addAll(msrc.getLocations());
        return locationList;
    }

    // Drops the cached state of every location held by the sources
    public final void resetLocations(String providerId) {
        // Only null skips the reset; any other value resets the locations of every source.
        if (providerId == null)
            return;
        List<MPLocation> locations = null;
        for (int i = sources.size(); --i >= 0; ) {
            locations = sources.get(i).getLocations();
            for (int j = locations.size(); --j >= 0; ) {
                MPLocation loc = locations.get(j);
                loc.clearCachedState();
                loc.cachedLinks.reset();
                loc.cachedVenue = null;
                loc.cachedBuilding = null;
                loc.cachedFloor = null;
                // Sets the bits 0x2, 0x4 and 0x8 of flags (0xe) and leaves all other bits as they
                // were.
                loc.flags |= 0xe;
                loc.cachedType = null;
                loc.cachedCategories = null;
                loc.cachedFloorIndex = 0;
                loc.cachedBuildingIndex = 0;
                loc.cachedVenueIndex = 0;
                loc.cachedDisplayRule = null;
            }
        }
    }

    public final MPLocation getLocation(String locationId) {
        if (TextUtils.isEmpty(locationId))
            return null;
        return locationsById.get(locationId);
    }

    /**
     * Scans idsByOrder from the end and returns the position of the match in the array (valueAt
     * index), not its key. It returns -1 when the id is absent.
     */
    public final int indexOfId(String id) {
        String s;
        int i = idsByOrder.size();
        while (--i >= 0) {
            s = idsByOrder.valueAt(i);
            if (s != null && s.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans keysB from the start, so the first matching position is returned, or -1 when none
     * matches.
     */
    public final int indexOfKey(String key) {
        String s;
        int i = 0;
        while (i < keysB.size()) {
            s = keysB.valueAt(i);
            if (s != null && s.equals(key)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void refreshLiveSources(boolean force, OnResultReadyListener listener) {
        // Does nothing unless force is true and at least one source is registered. Sources are
        // walked from last to first.
        if (!hasSources() || !force)
            return;
        for (int i = sources.size(); --i >= 0; ) {
            MPLocationSource source = sources.get(i);
            // Only AVAILABLE sources of type MPQuadaRixLocationSource are refreshed; all other
            // sources are skipped.
            switch (source.getStatus()) {
                default:
                    break;
                case AVAILABLE:
                    if (source instanceof MPQuadaRixLocationSource) {
                        ((MPQuadaRixLocationSource) source).refresh(false, listener);
                    }
                    break;
            }
        }
    }

    /**
     * For example, the first time id "x" is seen it gets a fresh numeric id and this source's id.
     * Seeing the same object again keeps its ids. A new object with id "x" copies the ids of the
     * one it replaces. In each case idsByNumber ends up mapping that numeric id back to "x".
     */
    public final void cacheLocations(List<MPLocation> locations, MPLocationSource source) {
        int sourceNo = source.getSourceId();
        for (int i = 0, count = locations.size(); i < count; ++i) {
            MPLocation loc = locations.get(i);
            // put returns null only for an id not stored before, so new numeric and source ids are
            // assigned only then; a replacing object takes over the earlier ones. The map entry is
            // replaced by the latest object either way.
            MPLocation prev = locationsById.put(loc.getId(), loc);
            if (prev == null) {
                loc.numericId = Utils.nextNumericId();
                loc.sourceId = sourceNo;
            } else if (prev != loc) {
                loc.numericId = prev.numericId;
                loc.sourceId = prev.sourceId;
            }
            idsByNumber.put(loc.numericId, loc.getId());
        }
    }

    public static void setUserRoles(List<UserRole> newRoles) {
        MPLocationSource quadaRixLocationSource = QuadaRix.getQuadaRixLocationSource();
        // Roles are applied only when the main source is an MPQuadaRixLocationSource; otherwise
        // the call has no effect.
        if (quadaRixLocationSource instanceof MPQuadaRixLocationSource) {
            MPQuadaRixLocationSource source = (MPQuadaRixLocationSource) quadaRixLocationSource;
            source.userRoles = newRoles;
            source.applyUserRoles();
        }
    }

    public final List<MPLocation> queryLocations(MPQuery query, MPFilter filter) {

        MPLocation loc;

        // The native query is meant to run off the main thread.
        Preconditions.checkNotOnMainThread();

        HashMap<String, MPLocation> locationsById = this.locationsById;
        SparseArray<String> idsByNumber = this.idsByNumber;

        // Native order is kept in the result. A numeric id missing from idsByNumber is skipped
        // silently, while an id that maps to no stored location is logged and skipped.
        ArrayList<Integer> idlist = service.getLocations(query.nativeQuery, filter.nativeFilter);

        ArrayList<MPLocation> result = new ArrayList<MPLocation>(idlist.size());

        String id;

        for (Integer i : idlist) {
            id = idsByNumber.get(i.intValue());
            if (id != null) {
                loc = locationsById.get(id);
                if (loc != null) {
                    result.add(loc);
                } else {
                    dbglog.LogE(TAG, "SHOULDN'T REFER TO LOCATION ID " + id + " THAT ARE NOT IN STORE");
                }
            }
        }

        return result;

    }

    public final void queryLocationsAsync(MPQuery query, MPFilter filter, final OnLocationsReadyListener listener) {

        // The calling thread is recorded before posting, so a call made from the main thread is
        // answered through postToUi and any other call through postToMain.
        boolean reply_on_ui = SdkThreads.isMainThread();

        // A null query or filter is replaced by a default instance, so the native call always gets
        // both.
        final MPQuery cp_query = (query == null) ? new MPQuery() : query;
        final MPFilter cp_filter = (filter == null) ? new MPFilter() : filter;

        SdkThreads.postToLocation(() -> {
            final List<MPLocation> locations;
            // Without a listener nothing is queried.
            if (listener != null) {
                locations = queryLocations(cp_query, cp_filter);
                // Checked after the query, so a cancelled cache discards the result without
                // calling the listener.
                if (cancelled.get())
                    return;
                if (reply_on_ui) {
                    SdkThreads.postToUi(() -> LocationCache.deliverLocations(listener, locations));
                } else {
                    SdkThreads.postToMain(() -> LocationCache.notifyLocationsReady(listener, locations));
                }
            }
        });

    }

    /**
     * Both reply helpers pass the same list and a null second argument to onLocationsReady.
     */
    private static void deliverLocations(OnLocationsReadyListener listener, List<MPLocation> locations) {
        listener.onLocationsReady(locations, null);
    }

    private static void notifyLocationsReady(OnLocationsReadyListener listener, List<MPLocation> locations) {
        listener.onLocationsReady(locations, null);
    }
}
