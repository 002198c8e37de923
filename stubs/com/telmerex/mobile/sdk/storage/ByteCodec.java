/* Stand-in for the TELMEREX mobile SDK's ByteCodec (not served): how values are stored as bytes
 * (ints big-endian, strings UTF-8, booleans one byte). */
package com.telmerex.mobile.sdk.storage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] encodeInt(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int decodeInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static byte[] encodeString(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] encodeBoolean(boolean value) {
        return new byte[]{(byte) (value ? 1 : 0)};
    }

    public static boolean decodeBoolean(byte[] bytes) {
        return bytes.length > 0 && bytes[0] != 0;
    }
}
