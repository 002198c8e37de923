/* Stand-in for the TELMEREX mobile SDK's InterfaceType (not served). */
package com.telmerex.mobile.sdk.model;

public enum InterfaceType {
    BLE,
    HCE,
    UNKNOWN
}
