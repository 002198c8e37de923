/* Stand-in for the TELMEREX mobile SDK's LibraryInit (not served): the static set-up the BLE classes run
 * when they load. The SDK's BLE layer needs nothing set up here, so init() has nothing to do. */
package com.telmerex.mobile.sdk.ble;

public final class LibraryInit {

    private LibraryInit() {
    }

    public static void init() {
    }
}
