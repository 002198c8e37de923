/* Stand-in for the TELMEREX mobile SDK's RegistrationFailedException (not served). */
package com.telmerex.mobile.sdk.exception;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class RegistrationFailedException extends SdkException {

    public RegistrationFailedException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public RegistrationFailedException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public RegistrationFailedException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public RegistrationFailedException(String message) {
        super(null, message, null);
    }

    public RegistrationFailedException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public RegistrationFailedException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
