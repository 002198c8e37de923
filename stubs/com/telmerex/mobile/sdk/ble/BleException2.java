/* Stand-in for the TELMEREX mobile SDK's BleException2 (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BleException2 extends SdkException {

    public BleException2(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BleException2(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BleException2(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BleException2(String message) {
        super(null, message, null);
    }

    public BleException2(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BleException2(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
