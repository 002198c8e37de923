/* Stand-in for the TELMEREX mobile SDK's BLE library error (not served): thrown by the BLE stack
 * (BleStateMachine, GattSession, BleScanHandler), apart from the transport layer's BleException. */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class BleLibException extends SdkException {

    public BleLibException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public BleLibException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public BleLibException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public BleLibException(String message) {
        super(null, message, null);
    }

    public BleLibException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public BleLibException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
