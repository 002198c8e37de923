/* Stand-in for the TELMEREX mobile SDK's DatabaseException (not served). */
package com.telmerex.mobile.sdk.database;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class DatabaseException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public DatabaseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public DatabaseException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public DatabaseException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public DatabaseException(String message) {
        this(null, message, null);
    }

    public DatabaseException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public DatabaseException(Throwable cause) {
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
