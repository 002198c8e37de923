/* Stand-in for the TELMEREX mobile SDK's RecordStoreException (not served). */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class RecordStoreException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public RecordStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public RecordStoreException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public RecordStoreException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public RecordStoreException(String message) {
        this(null, message, null);
    }

    public RecordStoreException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public RecordStoreException(Throwable cause) {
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
