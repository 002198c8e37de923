/* Stand-in for the TELMEREX mobile SDK's ChannelMode (not served). */
package com.telmerex.mobile.sdk.model;

public enum ChannelMode {
    MobileAppIdMode,
    ProjectIdMode,
    Unknown
}
