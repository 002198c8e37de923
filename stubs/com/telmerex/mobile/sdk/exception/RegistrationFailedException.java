/* Stand-in for the TELMEREX mobile SDK's RegistrationFailedException (not served). */
package com.telmerex.mobile.sdk.exception;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class RegistrationFailedException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public RegistrationFailedException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public RegistrationFailedException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public RegistrationFailedException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public RegistrationFailedException(String message) {
        this(null, message, null);
    }

    public RegistrationFailedException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public RegistrationFailedException(Throwable cause) {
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
