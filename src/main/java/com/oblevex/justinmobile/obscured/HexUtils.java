package com.oblevex.justinmobile.obscured;

/**
 * Utilities for working with hexadecimal strings.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Converts a 2 characters hexadecimal string into its byte representation.
     *
     * @param hex The hexadecimal string, up to length 2.
     * @return The converted hexadecimal string.
     * @throws IllegalArgumentException Thrown if hex is null or has invalid length.
     */
    public static byte hexToByte(String hex) throws IllegalArgumentException {
        // Null is checked first, so hex.length() below cannot fail.
        if (hex == null) {
            throw new IllegalArgumentException("Null hex data.");
        }

        int len = hex.length();
        // An empty string is rejected here.
        if (len != 1 && len != 2) {
            throw new IllegalArgumentException("Hex string must have length 1 or 2 in order to convert to byte");
        }

        int i = 0;
        if (len == 1) {
            // One digit gives only the low nibble, so "A" gives 10.
            i = hexDigit(hex.charAt(i), i);
        }
        else {
            // For "7F", this is 0x70 OR 0x0F, which is 127. For "FF" it is 255, which becomes -1
            // after the byte cast.
            i = hexDigit(hex.charAt(0), 0) << 4;
            i = i | hexDigit(hex.charAt(1), 1);
        }

        return (byte)(i & 255);
    }

    /**
     * Converts a hexadecimal string into an array of bytes.
     *
     * @param hex The hexadecimal string to convert.
     * @return A byte array.
     * @throws IllegalArgumentException Thrown if hex is an invalid hexadecimal
     *     string: null; empty; odd length; non-hexadecimal characters.
     */
    public static byte[] hexToBytes(String hex) throws IllegalArgumentException {

        // Letters may be upper or lower case, since Character.digit accepts both.
        if (hex == null) {
            throw new IllegalArgumentException("Null hex data.");
        }

        char[] ca = hex.toCharArray();

        if (ca.length == 0) {
            throw new IllegalArgumentException("Empty hex data.");
        }

        // An even length ensures that ca[i] after the first increment stays inside the array.
        if ((ca.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        byte[] ba = new byte[ca.length >> 1];

        int i = 0,
                ca_len = ca.length;
        // Two characters are consumed per output byte. "0AFF" gives {10, -1}.
        for (int bi = 0; i < ca_len; bi++) {

            int i1 = hexDigit(ca[i], i) << 4;
            i++;
            i1 = i1 | hexDigit(ca[i], i);
            i++;

            ba[bi] = (byte) (i1 & 255);
        }

        return ba;
    }

    /**
     * Checks whether the string is contains an hexadecimal value,
     * constrained by the maximum allowed length.
     *
     * @param hex The hex string to check.
     * @return True if the hex fits the length and contains numbers and letters
     * from a to f.
     */
    public static boolean isHex(String hex) {
        // Strings of length 0 to 2 go through hexToByte, so "" is false and "A" is true. Longer
        // strings need an even length, so "ABC" is false. A null string throws inside the try
        // block and also gives false.
        try {
            if (hex.length() <= 2) {
                hexToByte(hex);
            } else {
                hexToBytes(hex);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Converts a character to its hexadecimal digit value.
     *
     * @param ca The char to interpret.
     * @param i  The index of the character, used in the error message.
     * @return A int containing the value of the hex digit.
     * @throws IllegalArgumentException Thrown if the character is not in hex charset.
     */
    public static int hexDigit(char ca, int i) throws IllegalArgumentException {
        // Character.digit returns -1 for anything that is not a base-16 digit. The index is used
        // only in the message.
        int j = Character.digit(ca, 16);

        if (j == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ca + " at index " + i);
        }

        return j;
    }
}
