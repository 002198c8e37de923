/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkError (not served): which SDK operation a status reports on. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkError {
    OK,
    GENERAL_ERROR,
    REGISTRATION_FAILED,
    UNREGISTER_FAILED,
    SYNCHRONIZE_FAILED,
    ACTIVATE_FILE_FAILED,
    DEACTIVATE_FILE_FAILED,
    REQUEST_REMOVE_FILE_FAILED,
    ACTIVATE_RF_INTERFACE_FAILED,
    DEACTIVATE_RF_INTERFACE_FAILED,
    LC_MESSAGE_SEND_FAILED
}
