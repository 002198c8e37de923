/* Stand-in for the TELMEREX mobile SDK's HceSessionException (not served). */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class HceSessionException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public HceSessionException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public HceSessionException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public HceSessionException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public HceSessionException(String message) {
        this(null, message, null);
    }

    public HceSessionException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public HceSessionException(Throwable cause) {
        this(null, cause == null ? null : cause.getMessage(), cause);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErrorInfo> T getErrorInfo() {
        return (T) errorInfo;
    }

    public <T extends ErrorInfo> T getError() {
        return getErrorInfo();
    }
}
