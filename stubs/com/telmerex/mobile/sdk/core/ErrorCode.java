/* Stand-in for the TELMEREX mobile SDK's core ErrorCode (not served): the codes of core errors. */
package com.telmerex.mobile.sdk.core;

public enum ErrorCode {
    GENERAL_ERROR(1),
    NOT_STARTED(2),
    SDK_NOT_REGISTERED(3),
    WRONG_PARAMETER(4),
    FILE_NOT_FOUND(5),
    FILE_INVALID(6),
    FILE_CONVERSION_ERROR(7),
    WRONG_FILE_STATE(8),
    INVALID_STORAGE_DATA(9),
    INTERFACE_NOT_REGISTERED(10),
    LC_MESSAGE_QUEUE_FULL(11);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }

    /** The code under its obfuscated name. */
    public int a() {
        return code;
    }
}
