/* Stand-in for the TELMEREX mobile SDK's HceEnvironment (not served): whether HCE runs simulated.
 * It runs on the device's own NFC, never simulated. */
package com.telmerex.mobile.sdk.hce;

public final class HceEnvironment {

    private HceEnvironment() {
    }

    public static boolean isSimulated() {
        return false;
    }
}
