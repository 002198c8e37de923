/* Stand-in for the TELMEREX mobile SDK's CommandType (not served). */
package com.telmerex.mobile.sdk.types;

public enum CommandType {
    ENCRYPTED_MACED_FILE_KEYS,
    PLAIN
}
