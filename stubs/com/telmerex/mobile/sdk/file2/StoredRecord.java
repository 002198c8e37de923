/* Stand-in for the TELMEREX mobile SDK's StoredRecord (not served). */
package com.telmerex.mobile.sdk.file2;

public class StoredRecord {
}
