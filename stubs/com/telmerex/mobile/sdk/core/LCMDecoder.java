/* Stand-in for the TELMEREX mobile SDK's LCMDecoder (not served): byte conversions of file names
 * and LC messages. */
package com.telmerex.mobile.sdk.core;

import android.util.Base64;

public final class LCMDecoder {

    private LCMDecoder() {
    }

    public static byte[] longToBytes(long value) {
        return ErrorFactory.longToBytes(value);
    }

    /** Upper-case hex. */
    public static String bytesToString(byte[] bytes) {
        return ErrorFactory.bytesToString(bytes);
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
