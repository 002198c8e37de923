/* Stand-in for the TELMEREX mobile SDK's PushType (not served). */
package com.telmerex.mobile.sdk.model;

public enum PushType {
    NONE,
    GCM,
    FCM
}
