/* Stand-in for the QuadaRix indoor-maps SDK's EventLogger (not served): the event log, kept by the SDK's LogManager. */
package com.quadarix.mapssdk;

import android.content.Context;

public final class EventLogger {
    private static final EventLogger instance = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return instance;
    }

    public static String describeParameters(MPQuery query, MPFilter filter) {
        return LogManager.buildQueryString(query, filter);
    }

    public void log(LogEvent event) {
        LogManager.getInstance().logEntry(event.entry);
    }

    public void setConfig(LoggingConfig config) {
        LogManager.getInstance().setLoggingConfig(config);
    }

    public boolean isStarted() {
        return LogManager.getInstance().hasCurrentPackage();
    }

    public void start(Context context) {
        LogManager.getInstance().init(context);
    }

    public void stop() {
        LogManager.getInstance().finishPackage();
    }
}
