/*
 * Drops leading zero bytes from byte arrays and checks whether a byte array matches, by content,
 * one of a fixed list of tag identifiers.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;
import java.util.List;

public class TagNumbers {

	public static Logger log = LoggerFactory.getLogger(TagNumbers.class);

    /**
     * For example, {0,0,5,1} stops the scan at i=2 and returns {5,1}. Empty or all-zero input
     * returns a single zero byte.
     */
    public static byte[] stripLeadingZeros(byte[] b) {
        int i = 0;
        boolean found = false;
        for (; i < b.length; i++) {
            if (b[i] != 0) {
                found = true;
                break;
            }
        }

        if (!found) i = -1;

        if (i == -1) return new byte[] { 0 }; // if all zeros, return the ZERO byte

        byte[] result = new byte[b.length-i];
        System.arraycopy(b, i, result, 0, result.length);

        return result;
    }

    public static List<byte[]> knownValues = Arrays.asList(TagId.TEN_ID, TagId.ELEVEN_ID, TagId.SIXTEEN_ID);

    public static boolean isKnownValue(final byte[] tagNumber) {
        boolean match = false;
        for (int i=0; i < knownValues.size() && !match; i++) {
            // Arrays.equals compares contents rather than references, and the loop stops at the
            // first match.
            if (Arrays.equals(knownValues.get(i), tagNumber)) match = true;
        }
        return match;
    }
}
