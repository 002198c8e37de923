/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics.internal;

import android.util.Log;

/** Crashlytics' log, written only when the FirebaseCrashlytics tag is loggable. */
public class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger();

    public void d(String text) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", text);
    }

    public void w(String text) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.WARN)) Log.w("FirebaseCrashlytics", text);
    }
}
