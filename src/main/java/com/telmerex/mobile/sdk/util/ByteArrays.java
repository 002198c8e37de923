/*
 * Static helpers for byte arrays: a bounds check that throws on an invalid range, and a comparison
 * of equal-length sub-ranges of two arrays.
 */
package com.telmerex.mobile.sdk.util;

import java.nio.charset.Charset;

final class ByteArrays
{
    public static final Charset UTF8 = Charset.forName("UTF-8");

    // throws if the range [offset, offset + byteCount) does not lie within size
    public static void checkOffsetAndCount(long size, long offset, long byteCount)
    {
        // The OR is negative when either value is negative, and comparing size - offset avoids
        // overflow in offset + byteCount; for example, size 10, offset 8 and count 3 give 2 < 3
        // and throw.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount)
        {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    /**
     * Has no bounds checks of its own, so callers must supply valid ranges; a byteCount of 0
     * returns true.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount)
    {
        for (int i = 0; i < byteCount; i++)
        {
            if (a[i + aOffset] != b[i + bOffset])
            {
                return false;
            }
        }
        return true;
    }
}
