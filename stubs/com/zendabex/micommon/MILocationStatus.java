/* Stand-in for the MI common library's MILocationStatus (not served). */
package com.zendabex.micommon;

public enum MILocationStatus {
    ACTIVE,
    INACTIVE
}
