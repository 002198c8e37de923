/* Stand-in for the TELMEREX mobile SDK's ServiceNotFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class ServiceNotFoundException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public ServiceNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public ServiceNotFoundException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public ServiceNotFoundException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public ServiceNotFoundException(String message) {
        this(null, message, null);
    }

    public ServiceNotFoundException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public ServiceNotFoundException(Throwable cause) {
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
