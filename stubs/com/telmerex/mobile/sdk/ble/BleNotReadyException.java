/* Stand-in for the TELMEREX mobile SDK's BleNotReadyException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class BleNotReadyException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public BleNotReadyException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public BleNotReadyException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public BleNotReadyException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public BleNotReadyException(String message) {
        this(null, message, null);
    }

    public BleNotReadyException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public BleNotReadyException(Throwable cause) {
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
