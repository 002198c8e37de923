/* Stand-in for the JustIN Mobile SDK's LoggerManager (not served): same loggers as LoggerFactory. */
package com.oblevex.justinmobile.obscured;

public final class LoggerManager {

    private LoggerManager() {
    }

    public static Logger getLogger(Class<?> type) {
        return LoggerFactory.forClass(type);
    }
}
