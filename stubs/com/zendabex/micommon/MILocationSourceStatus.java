/* Stand-in for the MI common library's MILocationSourceStatus (not served). */
package com.zendabex.micommon;

public enum MILocationSourceStatus {
    AVAILABLE,
    INITIALISING,
    NOT_INITIALIZED,
    UNAVAILABLE
}
