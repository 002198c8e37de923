/* Stand-in for the TELMEREX mobile SDK's ScanListener (not served). */
package com.telmerex.mobile.sdk.ble;

public interface ScanListener {
}
