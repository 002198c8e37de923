/* Stand-in for the TELMEREX mobile SDK's AddressMode (not served). */
package com.telmerex.mobile.sdk.device;

public enum AddressMode {
    MobileAppIdMode,
    NONE,
    ProjectIdMode
}
