/* Stand-in for the TELMEREX mobile SDK's LCMDecoder (not served): byte conversions of file names
 * and LC messages. */
package com.telmerex.mobile.sdk.core;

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

    /** Upper-case hex, as ErrorFactory.stringToBytes reads it back. */
    public static String encodeBytes(byte[] bytes) {
        return bytesToString(bytes);
    }
}
