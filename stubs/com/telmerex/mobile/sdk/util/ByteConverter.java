/* Stand-in for the TELMEREX mobile SDK's ByteConverter (not served). */
package com.telmerex.mobile.sdk.util;

public class ByteConverter {
}
