/* Stand-in for the JustIN Mobile SDK's HexEncoder (not served): the byte joins BerCodec calls, as ByteUtils implements them. */
package com.oblevex.justinmobile.obscured;

public final class HexEncoder {

    private HexEncoder() {
    }

    public static byte[] prepend(byte value, byte[] bytes) {
        return ByteUtils.prepend(value, bytes);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return ByteUtils.concat(first, second);
    }
}
