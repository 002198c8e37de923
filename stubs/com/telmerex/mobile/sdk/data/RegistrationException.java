/* Stand-in for the TELMEREX mobile SDK's RegistrationException (not served). */
package com.telmerex.mobile.sdk.data;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class RegistrationException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public RegistrationException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public RegistrationException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public RegistrationException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public RegistrationException(String message) {
        this(null, message, null);
    }

    public RegistrationException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public RegistrationException(Throwable cause) {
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
