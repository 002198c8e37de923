/* Stand-in for the TELMEREX mobile SDK's SerializationException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class SerializationException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public SerializationException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public SerializationException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public SerializationException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public SerializationException(String message) {
        this(null, message, null);
    }

    public SerializationException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public SerializationException(Throwable cause) {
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
