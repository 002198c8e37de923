/* Stand-in for the TELMEREX mobile SDK's ByteConverter (not served): hex, Base64 and integer
 * conversions of byte arrays. */
package com.telmerex.mobile.sdk.util;

import android.util.Base64;

import com.telmerex.mobile.sdk.core.ErrorFactory;

import java.nio.ByteBuffer;

public final class ByteConverter {

    private ByteConverter() {
    }

    public static String bytesToString(byte[] bytes) {
        return ErrorFactory.bytesToString(bytes);
    }

    public static byte[] fromHex(String hex) {
        return ErrorFactory.stringToBytes(hex);
    }

    /** A hex id; invalid hex throws HexFormatException. */
    public static byte[] parse(String hexId) {
        if (hexId == null || hexId.length() % 2 != 0 || !hexId.matches("[0-9A-Fa-f]*")) {
            throw new HexFormatException("Not a hex id: " + hexId);
        }
        return fromHex(hexId);
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] toBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int toInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    /** An id of only zero bytes addresses no particular file. */
    public static boolean isGeneric(byte[] id) {
        if (id == null) {
            return true;
        }
        for (byte b : id) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }
}
