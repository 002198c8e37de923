/* Stand-in for the TELMEREX mobile SDK's BleNotReadyException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BleNotReadyException extends SdkException {

    public BleNotReadyException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BleNotReadyException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BleNotReadyException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BleNotReadyException(String message) {
        super(null, message, null);
    }

    public BleNotReadyException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BleNotReadyException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
