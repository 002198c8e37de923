/* Stand-in for the TELMEREX mobile SDK's BleDisabledException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BleDisabledException extends SdkException {

    public BleDisabledException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BleDisabledException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BleDisabledException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BleDisabledException(String message) {
        super(null, message, null);
    }

    public BleDisabledException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BleDisabledException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
