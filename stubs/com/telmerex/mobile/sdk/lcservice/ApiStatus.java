/* Stand-in for the TELMEREX mobile SDK's ApiStatus (not served): the status codes of LC service
 * operation answers. */
package com.telmerex.mobile.sdk.lcservice;

public enum ApiStatus {
    SUCCESS(0),
    GENERAL_ERROR(1),
    INVALID_PARAMETER(2),
    WRONG_API_VERSION(3),
    UNKNOWN_OPERATION(4),
    FILE_NOT_FOUND(5),
    FILE_WRONG_PRECONDITION(6),
    INVALID_MAIN_OR_SUBFILE_USAGE(7),
    FILE_LOCKED(8),
    FILE_SAVE_ERROR(9),
    WRONG_PRECONDITION(10),
    INVALID_FILE_USAGE(11);

    private final int code;

    ApiStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
