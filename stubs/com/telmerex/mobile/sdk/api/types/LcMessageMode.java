/* Stand-in for the TELMEREX mobile SDK's LcMessageMode (not served): how an LC message is protected. */
package com.telmerex.mobile.sdk.api.types;

public enum LcMessageMode {
    PLAIN,
    ENCRYPTED_MACED_FILE_KEYS
}
