/* Stand-in for the TELMEREX mobile SDK's ApiStatus (not served). */
package com.telmerex.mobile.sdk.lcservice;

public enum ApiStatus {
    FILE_NOT_FOUND,
    FILE_WRONG_PRECONDITION,
    GENERAL_ERROR,
    INVALID_MAIN_OR_SUBFILE_USAGE,
    INVALID_PARAMETER,
    SUCCESS,
    UNKNOWN_OPERATION,
    WRONG_API_VERSION
}
