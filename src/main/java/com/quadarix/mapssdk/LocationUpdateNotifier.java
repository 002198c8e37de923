/*
 * Holds a single shared notifier with a listener and a map of locations waiting to be reported,
 * keyed by id. notifyLocationsUpdated takes the incoming locations whose ids are pending, removes
 * those ids from the map, and hands one batch call to ThreadHelper.post.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LocationUpdateNotifier
{
    public OnWillUpdateLocationsOnMap willUpdateListener;

    public HashMap<String, MPLocation> pendingLocations = new HashMap<>();

    private static LocationUpdateNotifier instance;

    private LocationUpdateNotifier()
    {
    }

    public static LocationUpdateNotifier getInstance()
    {
        if (instance == null)
        {
            instance = new LocationUpdateNotifier();
        }
        return instance;
    }

    private void notifyWillUpdate(final List<MPLocation> notifyLocations)
    {
        willUpdateListener.willUpdateLocationsOnMap(notifyLocations);
    }

    public final void notifyLocationsUpdated(List<MPLocation> locations)
    {
        // Nothing is reported until both a listener and at least one pending id exist; each id is
        // reported once, then must be added again.
        if (willUpdateListener == null) return;
        if (pendingLocations.size() == 0) return;

        ArrayList<MPLocation> willUpdate = new ArrayList<>(pendingLocations.size());
        for (MPLocation loc : locations)
        {
            if (pendingLocations.containsKey(loc.id))
            {
                willUpdate.add(loc);
                pendingLocations.remove(loc.id);
            }
        }
        if (willUpdate.size() > 0) ThreadHelper.post(() -> notifyWillUpdate(willUpdate));
    }
}
