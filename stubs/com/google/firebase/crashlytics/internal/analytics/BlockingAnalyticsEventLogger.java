/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/** Passes events on to its logger. */
public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger {
    private final AnalyticsEventLogger logger;

    public BlockingAnalyticsEventLogger(AnalyticsEventLogger logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        logger.logEvent(name, params);
    }
}
