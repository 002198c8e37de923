/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFileMetaValueType (not served): how a metadata value is encoded. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileMetaValueType {
    stringValue,
    base64Value
}
