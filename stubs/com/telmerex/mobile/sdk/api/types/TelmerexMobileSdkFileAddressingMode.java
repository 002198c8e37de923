/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkFileAddressingMode (not served): how a reader addressed a file. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexMobileSdkFileAddressingMode {
    LC_PROJECT_ID,
    LC_MOBILE_APP_ID
}
