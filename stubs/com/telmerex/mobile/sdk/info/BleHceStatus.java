/* Stand-in for the TELMEREX mobile SDK's BleHceStatus (not served). */
package com.telmerex.mobile.sdk.info;

public class BleHceStatus {
}
