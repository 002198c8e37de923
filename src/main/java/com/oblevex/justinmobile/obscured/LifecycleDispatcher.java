/*
 * Fans out Android activity lifecycle events to a list of ActivityObserver listeners through one
 * shared instance. Each event method copies the listener list under its lock, then calls the same
 * method on every listener in list order outside the lock. A listener can therefore add or remove
 * listeners during a callback without disturbing the loop. The dispatcher is itself an
 * ActivityObserver, so it can serve as the delegate of a forwarder.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleDispatcher implements ActivityObserver {
    public static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    /**
     * Code that changes this list should synchronize on it, because snapshotListeners reads it
     * under that lock.
     */
    public ArrayList<ActivityObserver> listeners;

    private LifecycleDispatcher() {
        listeners = new ArrayList<>();
    }

    /**
     * Returns a fresh array copy, or null instead of an empty array when no listener is
     * registered, so each event method can skip dispatch.
     */
    public final Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    /* lifecycle methods */

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Listeners receive each event in the order they were added. A listener that throws stops
        // the event from reaching the listeners after it.
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object harvester : snapshot)
                ((ActivityObserver) harvester).onActivityStopped(activity);
        }
    }
}
