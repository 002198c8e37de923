/* Stand-in for the TELMEREX mobile SDK's ServiceCreateException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class ServiceCreateException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public ServiceCreateException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public ServiceCreateException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public ServiceCreateException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public ServiceCreateException(String message) {
        this(null, message, null);
    }

    public ServiceCreateException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public ServiceCreateException(Throwable cause) {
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
