/* Stand-in for the TELMEREX mobile SDK's LcErrorCode (not served). */
package com.telmerex.mobile.sdk.model;

public enum LcErrorCode {
    ACTIVATE_INTERFACE_ERROR,
    DEACTIVATE_INTERFACE_ERROR,
    FILE_NOT_FOUND,
    GENERAL_ERROR,
    LC_MESSAGE_QUEUE_FULL
}
