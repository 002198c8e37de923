/* Stand-in for the TELMEREX mobile SDK's RfInterfaceType (not served). */
package com.telmerex.mobile.sdk.device;

public enum RfInterfaceType {
    BLE,
    HCE,
    UNKNOWN,
    NONE
}
