/* Stand-in for the TELMEREX mobile SDK's RecordDatabaseException (not served). */
package com.telmerex.mobile.sdk.database;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class RecordDatabaseException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public RecordDatabaseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public RecordDatabaseException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public RecordDatabaseException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public RecordDatabaseException(String message) {
        this(null, message, null);
    }

    public RecordDatabaseException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public RecordDatabaseException(Throwable cause) {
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
