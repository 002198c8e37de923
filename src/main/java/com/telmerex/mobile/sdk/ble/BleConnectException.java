/*
 * Exception for BLE connection and GATT failures, which can carry an ATT error code that is then
 * used as the message.
 */
package com.telmerex.mobile.sdk.ble;

public class BleConnectException extends BleLibException {
    /**
     * Set only by the ATT-code constructor; the message and cause constructors leave it null.
     */
    private BleStates.AttErrorCode attErrorCode;

    public BleStates.AttErrorCode getAttErrorCode() {
        return this.attErrorCode;
    }

    public BleConnectException(BleStates.AttErrorCode attErrorCode) {
        super(new StringBuilder("ATT Error:").append(attErrorCode.toString()).toString());

        this.attErrorCode = attErrorCode;
    }

    public BleConnectException(String message) {
        super(message);
    }

    public BleConnectException(Throwable cause) {
        super(cause);
    }
}
