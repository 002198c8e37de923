/* Stand-in for the TELMEREX mobile SDK's BleController (not served). */
package com.telmerex.mobile.sdk.ble;

public class BleController {
}
