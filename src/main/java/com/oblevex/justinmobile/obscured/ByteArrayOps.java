/*
 * Byte-array helpers used by BerCodec: a big-endian unsigned reader, an element-wise OR and a
 * bounds-checked read.
 */
package com.oblevex.justinmobile.obscured;

public class ByteArrayOps {
	private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	/**
	 * Returns long value of the byte[].
	 */
	public static long toLong(byte[] bytes) {
		// Each byte is read unsigned and shifted in below the earlier ones: 01 2C gives 300.
		long value = 0;
		for (int i = 0; i < bytes.length; i++) {
			value = (value << 8) + ((int) bytes[i] & 0xFF);
		}
		return value;
	}

	public static byte[] or(byte[] left, byte[] right) {
		// Arrays of different lengths give null.
		if (left.length != right.length) {
			return null;
		}

		byte[] result = new byte[left.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) (left[i] | right[i]);
		}

		return result;
	}

	public static byte getByteOrDefault(byte[] array, int index, byte defaultByte) {
		if (index < 0 || index >= array.length) {
			return defaultByte;
		}
		return array[index];
	}
}
