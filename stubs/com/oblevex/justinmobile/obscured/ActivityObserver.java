/* Stand-in for the JustIN Mobile SDK's ActivityObserver (not served): receives the application's activity lifecycle callbacks. */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityObserver {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
