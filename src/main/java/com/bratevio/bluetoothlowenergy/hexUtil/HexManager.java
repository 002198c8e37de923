/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, in either
 * direction.
 */
package com.bratevio.bluetoothlowenergy.hexUtil;

public class HexManager {

    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToString(byte[] value) {
        if (value == null) return null;

        char[] hexChars = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            // Masking with 0xFF turns negative bytes into 128..255: the byte 0xA5 gives v = 165,
            // high nibble 10 maps to 'A' and low nibble 5 maps to '5'.
            int v = value[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexStringToByteArray(String s) {
        if (s.startsWith("0x")) s = s.substring(2);
        int len = s.length();
        // An odd digit count drops the last digit, because the array holds len / 2 bytes and the
        // loop needs two characters: "ABC" yields the single byte 0xAB.
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            String code = s.substring(i, i + 2);
            if (code.equals("0x")) continue;

            // A pair that is not hex makes Integer.decode throw NumberFormatException.
            data[i / 2] = (Integer.decode("0x" + code)).byteValue();
        }
        return data;
    }
}
