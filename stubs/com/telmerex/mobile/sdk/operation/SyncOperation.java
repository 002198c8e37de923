/* Stand-in for the TELMEREX mobile SDK's SyncOperation (not served): what the backend asks for in
 * a synchronization answer. */
package com.telmerex.mobile.sdk.operation;

public enum SyncOperation {
    NOTIFY_LC,
    EXECUTE_SE_OPERATIONS,
    SYNC_COMPLETED,
    RESCHEDULE_SYNC
}
