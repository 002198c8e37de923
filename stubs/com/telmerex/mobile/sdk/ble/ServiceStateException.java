/* Stand-in for the TELMEREX mobile SDK's ServiceStateException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class ServiceStateException extends SdkException {

    public ServiceStateException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public ServiceStateException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public ServiceStateException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public ServiceStateException(String message) {
        super(null, message, null);
    }

    public ServiceStateException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public ServiceStateException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
