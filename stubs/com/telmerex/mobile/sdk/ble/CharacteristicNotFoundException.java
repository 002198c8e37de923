/* Stand-in for the TELMEREX mobile SDK's CharacteristicNotFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CharacteristicNotFoundException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CharacteristicNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CharacteristicNotFoundException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CharacteristicNotFoundException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CharacteristicNotFoundException(String message) {
        this(null, message, null);
    }

    public CharacteristicNotFoundException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CharacteristicNotFoundException(Throwable cause) {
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
