/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonSubFile (not served): a sub file of a key
 * file that a reader read or wrote. */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexNeonSubFile {
}
