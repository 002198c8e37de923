/* Stand-in for the TELMEREX mobile SDK's ServiceCreateException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class ServiceCreateException extends SdkException {

    public ServiceCreateException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public ServiceCreateException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public ServiceCreateException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public ServiceCreateException(String message) {
        super(null, message, null);
    }

    public ServiceCreateException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public ServiceCreateException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
