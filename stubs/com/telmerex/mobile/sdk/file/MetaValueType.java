/* Stand-in for the TELMEREX mobile SDK's MetaValueType (not served). In the SDK's order: NeonFileMapper reads
 * ordinal 1 as a string, 2 as a long and 3 as a Base64 value. */
package com.telmerex.mobile.sdk.file;

public enum MetaValueType {
    emptyValue,
    stringValue,
    longValue,
    base64Value,
    unknownValue
}
