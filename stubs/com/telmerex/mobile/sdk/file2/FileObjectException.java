/* Stand-in for the TELMEREX mobile SDK's FileObjectException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class FileObjectException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public FileObjectException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public FileObjectException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public FileObjectException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public FileObjectException(String message) {
        this(null, message, null);
    }

    public FileObjectException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public FileObjectException(Throwable cause) {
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
