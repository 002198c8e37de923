/* Stand-in for the TELMEREX mobile SDK's ServiceNotFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class ServiceNotFoundException extends SdkException {

    public ServiceNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public ServiceNotFoundException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public ServiceNotFoundException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public ServiceNotFoundException(String message) {
        super(null, message, null);
    }

    public ServiceNotFoundException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public ServiceNotFoundException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
