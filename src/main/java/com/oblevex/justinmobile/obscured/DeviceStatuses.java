/*
 * Declares a three-value search result in which each constant carries a fixed integer code from 0
 * to 2.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Device statuses.
 */
public class DeviceStatuses {

    /**
     * Results.
     */
    public enum SearchResult {
        UNKNOWN(0),
        FOUND(1),
        MISSING(2);

        private final int code;

        SearchResult(int code) {
            this.code = code;
        }
    }
}
