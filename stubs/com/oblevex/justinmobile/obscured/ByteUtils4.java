/* Stand-in for the JustIN Mobile SDK's ByteUtils4 (not served): check() puts the lock's little-endian protocol info in reading order, in place, as BleConnectionHandler does with ByteArrays.reverse. */
package com.oblevex.justinmobile.obscured;

public final class ByteUtils4 {

    private ByteUtils4() {
    }

    public static void check(byte[] bytes) {
        ByteArrays.reverse(bytes);
    }
}
