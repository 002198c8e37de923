/* Stand-in for the ASSA ABLOY Seos library's HexUtils (not served): upper-case hex of bytes. */
package com.assaabloy.seos.access.internal.util;

public final class HexUtils {

    private HexUtils() {
    }

    public static String toHex(byte value) {
        return String.format("%02X", value & 0xFF);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(toHex(b));
        }
        return hex.toString();
    }
}
