/* Stand-in for the TELMEREX mobile SDK's FileStoreException (not served). */
package com.telmerex.mobile.sdk.filestore;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class FileStoreException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public FileStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public FileStoreException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public FileStoreException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public FileStoreException(String message) {
        this(null, message, null);
    }

    public FileStoreException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public FileStoreException(Throwable cause) {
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
