/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFileMetaValue (not served): one metadata
 * value of a key file. */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexNeonFileMetaValue {

    String getStringValue();

    Long getLongValue();

    String getBase64binaryValue();
}
