/* Stand-in for the TELMEREX mobile SDK's CoreException (not served): a failure inside the SDK core, with its
 * ErrorInfo. */
package com.telmerex.mobile.sdk.core;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CoreException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CoreException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CoreException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CoreException(String message) {
        this(null, message, null);
    }

    public CoreException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CoreException(Throwable cause) {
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
