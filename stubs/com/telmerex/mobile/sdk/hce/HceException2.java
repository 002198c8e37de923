/* Stand-in for the TELMEREX mobile SDK's HceException2 (not served). */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class HceException2 extends SdkException {

    public HceException2(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public HceException2(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public HceException2(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public HceException2(String message) {
        super(null, message, null);
    }

    public HceException2(String message, Throwable cause) {
        super(null, message, cause);
    }

    public HceException2(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
