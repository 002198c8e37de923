/* Stand-in for the TELMEREX mobile SDK's obfuscated error code name a_2 (not served); see ErrorCode. */
package com.telmerex.mobile.sdk.core;

public final class a_2 {
    public static final ErrorCode GENERAL_ERROR = ErrorCode.GENERAL_ERROR;

    private a_2() {
    }
}
