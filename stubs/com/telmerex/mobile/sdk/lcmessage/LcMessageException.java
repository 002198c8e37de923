/* Stand-in for the TELMEREX mobile SDK's LcMessageException (not served). */
package com.telmerex.mobile.sdk.lcmessage;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class LcMessageException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public LcMessageException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public LcMessageException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public LcMessageException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public LcMessageException(String message) {
        this(null, message, null);
    }

    public LcMessageException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public LcMessageException(Throwable cause) {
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
