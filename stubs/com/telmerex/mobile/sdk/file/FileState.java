/* Stand-in for the TELMEREX mobile SDK's FileState (not served). */
package com.telmerex.mobile.sdk.file;

public enum FileState {
    available,
    deploy_in_progress,
    deployed,
    rejected,
    remove_in_progress,
    removed,
    request_add,
    request_remove,
    unknown
}
