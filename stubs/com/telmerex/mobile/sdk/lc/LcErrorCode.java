/* Stand-in for the TELMEREX mobile SDK's LcErrorCode (not served). */
package com.telmerex.mobile.sdk.lc;

public enum LcErrorCode {
    FILE_NOT_FOUND,
    LC_MESSAGE_QUEUE_FULL
}
