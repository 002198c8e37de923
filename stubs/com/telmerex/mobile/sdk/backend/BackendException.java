/* Stand-in for the TELMEREX mobile SDK's BackendException (not served). */
package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BackendException extends SdkException {

    public BackendException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BackendException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BackendException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BackendException(String message) {
        super(null, message, null);
    }

    public BackendException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BackendException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
