/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFileState (not served): the life cycle state of a key file. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileState {
    AVAILABLE,
    REQUEST_ADD,
    DEPLOY_IN_PROGRESS,
    DEPLOYED,
    REJECTED,
    REQUEST_REMOVE,
    REMOVE_IN_PROGRESS,
    REMOVED
}
