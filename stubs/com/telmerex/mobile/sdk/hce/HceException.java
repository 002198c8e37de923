/* Stand-in for the TELMEREX mobile SDK's HceException (not served). */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class HceException extends SdkException {

    public HceException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public HceException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public HceException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public HceException(String message) {
        super(null, message, null);
    }

    public HceException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public HceException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
