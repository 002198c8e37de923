/* Stand-in for the TELMEREX mobile SDK's HceSessionException (not served). */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class HceSessionException extends SdkException {

    public HceSessionException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public HceSessionException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public HceSessionException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public HceSessionException(String message) {
        super(null, message, null);
    }

    public HceSessionException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public HceSessionException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
