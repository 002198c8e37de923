/* Stand-in for the TELMEREX mobile SDK's MetaValueType (not served). */
package com.telmerex.mobile.sdk.file;

public enum MetaValueType {
    base64Value,
    emptyValue,
    longValue,
    stringValue,
    unknownValue
}
