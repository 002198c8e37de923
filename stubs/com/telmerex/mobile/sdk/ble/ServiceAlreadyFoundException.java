/* Stand-in for the TELMEREX mobile SDK's ServiceAlreadyFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class ServiceAlreadyFoundException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public ServiceAlreadyFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public ServiceAlreadyFoundException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public ServiceAlreadyFoundException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public ServiceAlreadyFoundException(String message) {
        this(null, message, null);
    }

    public ServiceAlreadyFoundException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public ServiceAlreadyFoundException(Throwable cause) {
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
