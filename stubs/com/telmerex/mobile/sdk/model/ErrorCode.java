/* Stand-in for the TELMEREX mobile SDK's backend ErrorCode (not served): codes of errors in the
 * exchange with the backend. */
package com.telmerex.mobile.sdk.model;

public enum ErrorCode {
    GENERAL_ERROR(1),
    INVALID_BACKEND_PARAMETERS(100),
    INVALID_RESPONSE(101),
    UNKNOWN_OPERATION(102),
    HTTP_SSL_PINNING(103);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
