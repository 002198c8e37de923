/* Stand-in for the TELMEREX mobile SDK's BleOutputPower (not served): the BLE advertising power. */
package com.telmerex.mobile.sdk.api.types;

public enum BleOutputPower {
    ULTRALOW,
    LOW,
    MEDIUM,
    HIGH
}
