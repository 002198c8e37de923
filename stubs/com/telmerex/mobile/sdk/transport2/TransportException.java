/* Stand-in for the TELMEREX mobile SDK's TransportException (not served). */
package com.telmerex.mobile.sdk.transport2;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class TransportException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public TransportException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public TransportException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public TransportException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public TransportException(String message) {
        this(null, message, null);
    }

    public TransportException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public TransportException(Throwable cause) {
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
