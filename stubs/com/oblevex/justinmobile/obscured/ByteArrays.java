/* Stand-in for the JustIN Mobile SDK's byte array helper (not served): reverses an array in place (advertised UUIDs and protocol info arrive least significant byte first). */
package com.oblevex.justinmobile.obscured;

public final class ByteArrays {

    private ByteArrays() {
    }

    public static void reverse(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte t = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = t;
        }
    }
}
