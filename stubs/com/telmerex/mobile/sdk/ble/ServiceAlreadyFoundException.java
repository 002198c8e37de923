/* Stand-in for the TELMEREX mobile SDK's ServiceAlreadyFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class ServiceAlreadyFoundException extends SdkException {

    public ServiceAlreadyFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public ServiceAlreadyFoundException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public ServiceAlreadyFoundException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public ServiceAlreadyFoundException(String message) {
        super(null, message, null);
    }

    public ServiceAlreadyFoundException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public ServiceAlreadyFoundException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
