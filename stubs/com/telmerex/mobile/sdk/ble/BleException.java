/* Stand-in for the TELMEREX mobile SDK's BleException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BleException extends SdkException {

    public BleException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BleException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BleException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BleException(String message) {
        super(null, message, null);
    }

    public BleException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BleException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
