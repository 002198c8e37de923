/*
 * Adapts Android's Application.ActivityLifecycleCallbacks to an ActivityObserver: each of the
 * seven callbacks passes its activity and bundle unchanged to the delegate. Registering an
 * instance with an Application routes that application's activity events to the delegate.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Must be non-null before the first callback arrives, since every method calls it without a
     * check. Because it is public, it can be swapped to redirect later events.
     */
    public ActivityObserver delegate;

    public LifecycleForwarder(ActivityObserver delegate) {
        this.delegate = delegate;
    }

    /* lifecycle method */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.delegate.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.delegate.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.delegate.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.delegate.onActivityStopped(activity);
    }
}
