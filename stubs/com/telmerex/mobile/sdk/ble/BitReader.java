/* Stand-in for the TELMEREX mobile SDK's BitReader (not served). */
package com.telmerex.mobile.sdk.ble;

public interface BitReader {
}
