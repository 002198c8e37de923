/* Stand-in for the TELMEREX mobile SDK's StorageException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class StorageException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public StorageException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public StorageException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public StorageException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public StorageException(String message) {
        this(null, message, null);
    }

    public StorageException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public StorageException(Throwable cause) {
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
