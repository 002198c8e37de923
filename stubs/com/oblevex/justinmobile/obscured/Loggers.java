/* Stand-in for the JustIN Mobile SDK's Loggers (not served): same loggers as LoggerFactory under the names the connection classes call. */
package com.oblevex.justinmobile.obscured;

public final class Loggers {

    private Loggers() {
    }

    public static Logger getLogger(Class<?> type) {
        return LoggerFactory.forClass(type);
    }

    public static Logger create(Class<?> type) {
        return LoggerFactory.forClass(type);
    }
}
