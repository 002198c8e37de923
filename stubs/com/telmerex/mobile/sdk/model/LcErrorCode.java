/* Stand-in for the TELMEREX mobile SDK's LcErrorCode (not served): codes of errors of the LC
 * service. */
package com.telmerex.mobile.sdk.model;

public enum LcErrorCode {
    GENERAL_ERROR(1),
    FILE_NOT_FOUND(2),
    LC_MESSAGE_QUEUE_FULL(3),
    ACTIVATE_INTERFACE_ERROR(4),
    DEACTIVATE_INTERFACE_ERROR(5);

    public final int value;

    LcErrorCode(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }
}
