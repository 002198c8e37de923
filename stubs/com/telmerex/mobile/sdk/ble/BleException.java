/* Stand-in for the TELMEREX mobile SDK's BleException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class BleException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public BleException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public BleException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public BleException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public BleException(String message) {
        this(null, message, null);
    }

    public BleException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public BleException(Throwable cause) {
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
