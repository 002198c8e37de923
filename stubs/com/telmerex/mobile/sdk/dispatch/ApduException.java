/* Stand-in for the TELMEREX mobile SDK's ApduException (not served). */
package com.telmerex.mobile.sdk.dispatch;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class ApduException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public ApduException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public ApduException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public ApduException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public ApduException(String message) {
        this(null, message, null);
    }

    public ApduException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public ApduException(Throwable cause) {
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
