/* Stand-in for the TELMEREX mobile SDK's SessionException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class SessionException extends SdkException {

    public SessionException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public SessionException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public SessionException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public SessionException(String message) {
        super(null, message, null);
    }

    public SessionException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public SessionException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
