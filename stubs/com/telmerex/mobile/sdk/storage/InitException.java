/* Stand-in for the TELMEREX mobile SDK's InitException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class InitException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public InitException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public InitException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public InitException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public InitException(String message) {
        this(null, message, null);
    }

    public InitException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public InitException(Throwable cause) {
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
