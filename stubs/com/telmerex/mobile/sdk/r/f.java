/* Stand-in for the TELMEREX mobile SDK's obfuscated ErrorFactory name r.f (not served); see
 * com.telmerex.mobile.sdk.core.ErrorFactory. */
package com.telmerex.mobile.sdk.r;

import com.telmerex.mobile.sdk.core.ErrorFactory;
import com.telmerex.mobile.sdk.error.ErrorInfo;

public final class f {

    private f() {
    }

    public static <T extends ErrorInfo> T a(ErrorInfo.ErrorCategory category, int code, String message, Throwable cause) {
        return ErrorFactory.create(category, code, message, cause);
    }
}
