/* Stand-in for the TELMEREX mobile SDK's BackendException (not served). */
package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class BackendException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public BackendException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public BackendException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public BackendException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public BackendException(String message) {
        this(null, message, null);
    }

    public BackendException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public BackendException(Throwable cause) {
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
