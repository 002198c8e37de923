/* Stand-in for the JustIN Mobile SDK's LogProvider (not served): same loggers as LoggerFactory. */
package com.oblevex.justinmobile.obscured;

public final class LogProvider {

    private LogProvider() {
    }

    public static Logger get(Class<?> type) {
        return LoggerFactory.forClass(type);
    }
}
