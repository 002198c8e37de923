/*
 * Wraps a byte array as a tag identifier with content-based equality, a matching hash and numeric
 * ordering, so ids can serve as map keys in KeyStore.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;

public class TagId implements Comparable {
    public static final byte[] ZERO_ID = {0x00};
    public static final byte[] ONE_ID = {1};
    public static final byte[] TWO_ID = {2};
    public static final byte[] THREE_ID = {3};

    @Deprecated
    public static final byte[] TEN_ID = {0xA};
    public static final byte[] ELEVEN_ID = {0xB};
    public static final byte[] SIXTEEN_ID = {0x10};
    /**
     * Stored by reference; changing the array after the id is used as a map key changes its hash
     * and breaks lookup.
     */
    public byte[] bytes;

    public TagId(byte[] b) {
        this.bytes = b;
    }

    /**
     * Orders ids by the long value that ByteUtils.bytesToLong derives from each array; an argument
     * that is not a TagId throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        TagId that = (TagId) obj;
        long thisLongValue = ByteUtils.bytesToLong(this.bytes);
        long thatLongValue = ByteUtils.bytesToLong(that.bytes);

        return thisLongValue < thatLongValue ? -1 : thisLongValue > thatLongValue ? 1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;

        } else if (!(obj instanceof TagId)) {
            return false;

        } else {
            TagId that = (TagId) obj;

            if (!Arrays.equals(bytes, that.bytes))
                return false;

        }

        return true;
    }

    /**
     * Starts at 1 and, for each signed byte, multiplies by 17 and adds the byte. For example,
     * {0x0B} gives 17+11 = 28, and {0x01,0x02} gives (17+1)*17+2 = 308.
     */
    @Override
    public int hashCode() {
        byte[] hash = this.bytes;
        int result = 1;

        for (int i = 0, b = hash.length; i < b; ++i) {
            result = result * 17 + hash[i];
        }

        return result;
    }

    public String toString() {
        return this.bytes == null ? "" : ByteUtils.toHex(this.bytes);
    }
}
