/* Stand-in for the JustIN Mobile SDK's ActivityLifecycleListener (not served): an ActivityObserver that ignores every callback it does not override. */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityLifecycleListener implements ActivityObserver {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
