/* Stand-in for the TELMEREX mobile SDK's MessageSource (not served). */
package com.telmerex.mobile.sdk.file;

public enum MessageSource {
    HOST,
    UNKNOWN
}
