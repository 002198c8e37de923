/* Stand-in for the TELMEREX mobile SDK's LcMessageFormat (not served). */
package com.telmerex.mobile.sdk.device;

public enum LcMessageFormat {
    ENCRYPTED_MACED_FILE_KEYS,
    PLAIN
}
