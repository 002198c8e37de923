/* Stand-in for the JustIN Mobile SDK's LoggerFactory (not served): hands out a Logger writing to android.util.Log under the SDK's "SALTO_" tag for the class. */
package com.oblevex.justinmobile.obscured;

import android.util.Log;

public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger forClass(Class<?> type) {
        return new AndroidLogger(LogTag.tagFor(type));
    }

    public static Logger getLogger(Class<?> type) {
        return forClass(type);
    }

    public static Logger create(Class<?> type) {
        return forClass(type);
    }

    static final class AndroidLogger implements Logger {
        private final String tag;

        AndroidLogger(String tag) {
            this.tag = tag;
        }

        @Override public void warn(String msg) { Log.w(tag, String.valueOf(msg)); }
        @Override public void warn(String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
        @Override public void info(String msg) { Log.i(tag, String.valueOf(msg)); }
        @Override public void debug(String msg) { Log.d(tag, String.valueOf(msg)); }
        @Override public void debug(String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
        @Override public void error(String msg) { Log.e(tag, String.valueOf(msg)); }
    }
}
