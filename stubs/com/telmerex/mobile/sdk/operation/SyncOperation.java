/* Stand-in for the TELMEREX mobile SDK's SyncOperation (not served). */
package com.telmerex.mobile.sdk.operation;

public class SyncOperation {
}
