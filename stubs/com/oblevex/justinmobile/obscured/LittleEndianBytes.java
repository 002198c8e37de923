/* Stand-in for the JustIN Mobile SDK's byte-order helper (not served): check() puts the lock's little-endian protocol info in reading order, in place, as BleConnectionHandler does with ByteArrays.reverse. */
package com.oblevex.justinmobile.obscured;

public final class LittleEndianBytes {

    private LittleEndianBytes() {
    }

    public static void check(byte[] bytes) {
        ByteArrays.reverse(bytes);
    }
}
