/* Stand-in for the TELMEREX mobile SDK's MessageDestination (not served). */
package com.telmerex.mobile.sdk.file;

public enum MessageDestination {
    LCPROJ,
    UNKOWN
}
