/* Stand-in for the TELMEREX mobile SDK's BleScanner (not served). */
package com.telmerex.mobile.sdk.ble;

public interface BleScanner {
}
