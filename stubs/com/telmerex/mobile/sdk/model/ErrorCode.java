/* Stand-in for the TELMEREX mobile SDK's ErrorCode (not served). */
package com.telmerex.mobile.sdk.model;

public enum ErrorCode {
    GENERAL_ERROR,
    HTTP_SSL_PINNING,
    INVALID_BACKEND_PARAMETERS,
    INVALID_RESPONSE,
    UNKNOWN_OPERATION
}
