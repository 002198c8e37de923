/* Stand-in for the TELMEREX mobile SDK's InterfaceException (not served). */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class InterfaceException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public InterfaceException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public InterfaceException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public InterfaceException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public InterfaceException(String message) {
        this(null, message, null);
    }

    public InterfaceException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public InterfaceException(Throwable cause) {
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
