/* Stand-in for the TELMEREX mobile SDK's WrongServiceStateException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class WrongServiceStateException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public WrongServiceStateException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public WrongServiceStateException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public WrongServiceStateException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public WrongServiceStateException(String message) {
        this(null, message, null);
    }

    public WrongServiceStateException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public WrongServiceStateException(Throwable cause) {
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
