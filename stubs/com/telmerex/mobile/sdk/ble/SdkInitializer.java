/* Stand-in for the TELMEREX mobile SDK's SdkInitializer (not served): the static set-up the BLE classes run
 * when they load. The SDK's BLE layer needs nothing set up here, so initialize() has nothing to do. */
package com.telmerex.mobile.sdk.ble;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void initialize() {
    }
}
