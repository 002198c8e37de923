/* Stand-in for the TELMEREX mobile SDK's CommunicationException (not served). */
package com.telmerex.mobile.sdk.communication;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CommunicationException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CommunicationException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CommunicationException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CommunicationException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CommunicationException(String message) {
        this(null, message, null);
    }

    public CommunicationException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CommunicationException(Throwable cause) {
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
