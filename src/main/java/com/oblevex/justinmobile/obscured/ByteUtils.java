package com.oblevex.justinmobile.obscured;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Utilities for byte operations.
 */
public class ByteUtils {

    /**
     * Converts a single byte in a hexadecimal value.
     *
     * @param b The byte to convert in it's hex representation.
     * @return The hex representation of the byte.
     */
    public static String byteToHex(byte b) {

        // The byte is sign-extended to int, so masking with 0xFF is needed to get 0 to 255. For
        // example, -1 becomes 255, printed as "FF", and 10 is padded to "0A".
        int toPrint = Byte.valueOf(b);
        toPrint = toPrint & 0xFF; // unsigned value of the byte
        String printedByte = String.format("%02X", toPrint);
        return printedByte;
    }

    /**
     * Converts a set of bytes in a long representation.
     * Note that the number is constructed left-to-right.
     * The method supports up to 8 bytes.
     *
     * @param bytes The bytes to convert into a long.
     * @return The long representation.
     */
    public static long bytesToLong(byte[] bytes) {
        // Big-endian: each byte shifts the previous ones up by 8 bits, so {0x01, 0x02} gives 258.
        // An empty array gives 0. With more than 8 bytes, only the last 8 remain.
        long unsigned32BitInt = 0;

        for (int i = 0; i < bytes.length; i++) {
            // Masking stops sign extension, so 0x80 adds 128 and not -128.
            unsigned32BitInt = (unsigned32BitInt << 8) + (bytes[i] & 0xFF);
        }

        return unsigned32BitInt;
    }

    /**
     * Converts a bunch of bytes in a hexadecimal representation.
     *
     * @param dec The bytes to converts.
     * @return The hex representation of the bytes.
     */
    public static String toHex(byte[] dec) {
        // Two uppercase characters per byte. An empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (byte b : dec) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    /**
     * Rotates the values inside a byte array to the given direction.
     * When shifted to the LEFT, elements will gradually move in the decreasing-index direction
     * inserting its first value in the last position.
     * When shifted to the RIGHT, elements will gradually move in the increasing-index direction
     * inserting the last element in the first position.
     *
     * @param in        The array to rotate.
     * @param direction The direction to rotate
     * @return The rotated array.
     */
    public static byte[] rotate(final byte[] in, final Directions.Direction direction) {
        // An empty array returns null, not an empty array. One element returns the same instance.
        // Longer input always gets a new array.
        if (in.length == 0)
            return null;
        if (in.length == 1)
            return in;

        // For {1, 2, 3}, LEFT gives {2, 3, 1}. Any other direction, including null, rotates right
        // and gives {3, 1, 2}.
        if (direction == Directions.Direction.LEFT) {
            final byte[] out = new byte[in.length];
            final byte first = in[0];
            System.arraycopy(in, 1, out, 0, out.length - 1);
            out[out.length - 1] = first;
            return out;
        }

        final byte[] out = new byte[in.length];
        final byte last = in[in.length - 1];
        System.arraycopy(in, 0, out, 1, out.length - 1);
        out[0] = last;
        return out;
    }

    /**
     * Prepends a value in a byte array.
     *
     * @param value The value that should be prepended.
     * @param bytes The array in which the value should be prepended.
     * @return A new array with the value prepended.
     */
    public static byte[] prepend(byte value, byte[] bytes) {
        // Always returns a new array one longer. Prepending 9 to {5, 6} gives {9, 5, 6}.
        byte[] update = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, update, 1, bytes.length);
        update[0] = value;
        return update;
    }


    /**
     * A null side is treated as empty. The result is always a new array, and it is null only when
     * both inputs are null.
     */
    public static byte[] concat(final byte[] first, final byte[] second) {
        if (first == null) {
            return second == null ? null : second.clone();
        } else if (second == null) {
            return first.clone();
        } else {
            byte[] combined = Arrays.copyOf(first, first.length + second.length);
            System.arraycopy(second, 0, combined, first.length, second.length);
            return combined;
        }
    }

    /**
     * Translates a long into a byte array, converting a java primitive to its big-endian
     * equivalent.
     *
     * @param value The value to convert.
     * @return The big-endian byte array.
     */
    public static byte[] longToBytes(long value) {
        // ByteBuffer is big-endian by default, so 1L gives seven zero bytes followed by 0x01.
        // bytesToLong reverses this for 8 bytes.
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.putLong(value);
        return bb.array();
    }
}
