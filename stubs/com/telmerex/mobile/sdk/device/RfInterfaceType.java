/* Stand-in for the TELMEREX mobile SDK's RfInterfaceType (not served). In the SDK's order: PluginCore reads
 * ordinal 1 as BLE and 2 as HCE. */
package com.telmerex.mobile.sdk.device;

public enum RfInterfaceType {
    UNKNOWN,
    BLE,
    HCE,
    NONE
}
