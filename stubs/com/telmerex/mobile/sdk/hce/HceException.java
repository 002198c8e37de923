/* Stand-in for the TELMEREX mobile SDK's HceException (not served). */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class HceException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public HceException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public HceException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public HceException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public HceException(String message) {
        this(null, message, null);
    }

    public HceException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public HceException(Throwable cause) {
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
