/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkPushType (not served): the push service a push token belongs to. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkPushType {
    GCM,
    FCM
}
