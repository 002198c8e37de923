/* Stand-in for the TELMEREX mobile SDK's FileStatus (not served). */
package com.telmerex.mobile.sdk.ao;

public enum FileStatus {
    available,
    deployInProgress,
    deployed,
    rejected,
    removeInProgress,
    removed,
    requestAdd,
    requestRemove
}
