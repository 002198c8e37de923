/* Stand-in for the TELMEREX mobile SDK's ChannelMode (not served). */
package com.telmerex.mobile.sdk.transport;

public enum ChannelMode {
    MobileAppIdMode,
    ProjectIdMode
}
