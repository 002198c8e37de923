/* Stand-in for the TELMEREX mobile SDK's RfInterface (not served): the radio interfaces a key can be used over. */
package com.telmerex.mobile.sdk.api.types;

public enum RfInterface {
    BLE,
    NFC_HCE
}
