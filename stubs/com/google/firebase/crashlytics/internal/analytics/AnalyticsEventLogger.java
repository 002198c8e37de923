/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
