/* Stand-in for the TELMEREX mobile SDK's FileException (not served). */
package com.telmerex.mobile.sdk.key;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class FileException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public FileException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public FileException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public FileException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public FileException(String message) {
        this(null, message, null);
    }

    public FileException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public FileException(Throwable cause) {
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
