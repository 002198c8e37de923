/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.transport;

import com.google.firebase.perf.logging.AndroidLogger;

/** Sends nothing. */
public class TransportManager {
    public static final AndroidLogger logger = new AndroidLogger();
    public final RateLimiter rateLimiter = new RateLimiter();
    public boolean isForegroundState;

    public void syncLog(Object perfMetricBuilder, Object appState) {
    }
}
