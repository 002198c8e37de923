/*
 * Converts between lists of TlvElement and their BER tag-length-value bytes. encode writes each
 * element as identifier bytes, then a short- or long-form length, then the content, and joins the
 * elements in list order. The identifier bytes hold the class in bits 7-6, the constructed flag in
 * bit 5, and the tag number either inline or as 0x1F followed by base-128 groups. decode walks the
 * array from a start index and reverses each step. Both directions shift bits across byte arrays
 * with getByteOrDefault, merge the pieces with ByteArrayOps.or, and keep no state between calls.
 */
package com.oblevex.justinmobile.obscured;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BerCodec {
	// Masks selecting each 7-bit group of a 32-bit tag number.
	public static List<byte[]> masks = Arrays.asList(
			new byte[]{0x00, 0x00, 0x00, 0x7F},
			new byte[]{0x00, 0x00, 0x3F, (byte)0x80},
			new byte[]{0x00, 0x1F, (byte)0xC0, 0x00},
			new byte[]{0x0F, (byte)0xE0, 0x00, 0x00});

	/**
	 * Returns the bytes from the first non-zero one onward; an all-zero or empty input gives an
	 * empty array, which callers turn into a single 0x00.
	 */
	public static byte[] stripLeadingZeros(byte[] input) {
		int index = -1;
		for (int i = 0; i < input.length; i++) {
			if (input[i] != 0) {
				index = i;
				break;
			}
		}
		return index != -1 ? Arrays.copyOfRange(input, index, input.length) : new byte[]{};
	}

	/**
	 * Rounds v up to a power of two via ceil(log2(v)): 1 gives 1, 3 gives 4, 5 gives 8.
	 */
	public final int nextPowerOfTwo(int v) {
		double result;
		result = Math.log(v) / Math.log(2);
		return (int) Math.pow(2, Math.ceil(result));
	}

	public byte[] encode(List<TlvElement> tlvElements) {
		List<byte[]> tlvRaw = new ArrayList<>();
		for (int tlvIndex = 0; tlvIndex < tlvElements.size(); tlvIndex++) {
			TlvElement tlvElement = tlvElements.get(tlvIndex);
			// Class and encoding flag are ORed into the first identifier byte only after the tag
			// number bytes are built.
			byte tagClass = (byte) ((tlvElement.tagClass.getValue() << 6) & 0b11_0_00000);
			byte encoding = (byte) ((tlvElement.encoding.getValue() << 5) & 0b00_1_00000);

			byte[] tagNumberBytes = ByteBuffer.allocate(4).putInt((int)tlvElement.tagNumber).array();
			byte[] tagNumberEncoded = new byte[tagNumberBytes.length];
			Arrays.fill(tagNumberEncoded, (byte) 0x00);

			for (int i = 0; i < tagNumberBytes.length; i++) {
				// Mask out one 7-bit group.
				byte[] mask = masks.get(i);
				byte[] currentValue;
				if (tagNumberBytes.length != mask.length) {
					currentValue = null;
				} else {
					currentValue = new byte[tagNumberBytes.length];
					for (int j = 0; j < currentValue.length; j++) {
						currentValue[j] = (byte) (tagNumberBytes[j] & mask[j]);
					}
				}

				// Shifts group i left by i bits across the 4-byte array so it lands in bits 8i to
				// 8i+6, one group per byte with bit 7 clear; moveCount stays 0 since i never
				// exceeds 3. Example 200 (0xC8): group 0 is 0x48, group 1 is bit 0x80 of the low
				// byte, which becomes 0x01 in byte 2, giving 00 00 01 48.
				byte[] shifted = new byte[currentValue.length];
				int andElement = i % 8;
				andElement = (i == 0) ? andElement : ((andElement == 0) ? 8 : andElement);
				int moveCount = (i / 8);
				byte andValue = (byte) ((1 << andElement) - 1);
				byte notAndValue = (byte) ~andValue;

				// Moving
				for (int j = 0; j < moveCount; j++) {
					shifted[shifted.length - j - 1] = 0x00;
				}

				int length = 0;
				if (moveCount != 0) {
					if (andElement == 8) {
						length = moveCount - 1;
					}
					else {
						length = moveCount;
					}
				}
				// Each byte takes its own bits shifted left plus the high bits carried in from the
				// next byte; for i = 0 andValue is 0, so the carry drops out and the byte is
				// copied.
				for (int k = shifted.length - moveCount - 1; k >= 0; k--) {
					shifted[k] = (byte) (((ByteArrayOps.getByteOrDefault(currentValue, k + length, (byte) 0x00) << andElement) & notAndValue)
							| ((ByteArrayOps.getByteOrDefault(currentValue, k + length + 1, (byte) 0x00) >> (8 - andElement)) & andValue));
				}

				// Combining
				tagNumberEncoded = ByteArrayOps.or(shifted, tagNumberEncoded);
			}

			byte[] stripped = stripLeadingZeros(tagNumberEncoded);
			byte[] tagNumber = null;
			// Numbers 0 to 30 fit in the low five bits of the identifier byte; 31 and above need
			// 0x1F followed by the groups.
			if (stripped.length == 0) {
				tagNumber = new byte[] {0x00};
			}
			else if (stripped.length == 1 && stripped[0] <= 0x1E) {
				tagNumber = new byte[] { stripped[0] };
			}
			else {
				// Every group but the last gets bit 7 as a continuation flag: 200 becomes 1F 81
				// 48, and 31 becomes 1F 1F.
				for (int i = 0; i < stripped.length - 1; i++) {
					stripped[i] |= 0x80;
				}
				stripped[stripped.length - 1] &= 0x7F;
				tagNumber = HexEncoder.prepend((byte) 0x1F, stripped);
			}

			tagNumber[0] |= tagClass;
			tagNumber[0] |= encoding;

			// Short form covers lengths 0 to 127; longer ones use 0x80 plus the count of length
			// bytes, then those bytes: 300 becomes 82 01 2C, empty content gives 00.
			byte[] lengthOfContentBytes = ByteBuffer.allocate(4).putInt(tlvElement.content.length).array();
			byte[] stripped2 = stripLeadingZeros(lengthOfContentBytes);
			byte[] lengthOfContent = null;
			if (stripped2.length == 0) {
				lengthOfContent = new byte[]{0x00};
			} else if (stripped2.length == 1 && (stripped2[0] & 0xFF) < 0x80) {
				lengthOfContent = new byte[]{stripped2[0]};
			} else {
				byte lengthOfLength = (byte) (0x80 | (byte) stripped2.length);
				lengthOfContent = HexEncoder.concat(new byte[]{lengthOfLength}, stripped2);
			}

			byte[] content = tlvElement.content;

			// Build the result.
			byte[] result = new byte[tagNumber.length + lengthOfContent.length + content.length];
			Arrays.fill(result, (byte)0x00);

			System.arraycopy(tagNumber, 0, result, 0, tagNumber.length);
			System.arraycopy(lengthOfContent, 0, result, 0 + tagNumber.length, lengthOfContent.length);
			System.arraycopy(content, 0, result, 0 + tagNumber.length + lengthOfContent.length, content.length);

			tlvRaw.add(result);
		}

		// Combine everything.
		ByteArrayOutputStream allTlvsStream = new ByteArrayOutputStream();
		for (byte[] tlv : tlvRaw) {
			allTlvsStream.write(tlv, 0, tlv.length);
		}
		return allTlvsStream.toByteArray();
	}

	/**
	 * length is a maximum element count, not a byte count; zero or less reads until data runs out.
	 * Input that ends mid-element or declares a length past the data throws
	 * IllegalArgumentException. Example: 9F 1F 02 AB CD gives ContextSpecific, Primitive, tag 31,
	 * content AB CD.
	 */
	public List<TlvElement> decode(byte[] data, int startIndex, int length) {
		int index = startIndex;

		List<TlvElement> result = new ArrayList<>();

		for (;;) {
			if (length > 0 && length == result.size()) {
				break;
			}

			MutablePair<Boolean, MutablePair<TlvElement, Integer>> isTlvElement1 = null;
			if (index < data.length) {
				// 1 byte: class + encoding
				byte classBytes = (byte) ((data[index] >> 6) & 0b11);
				TagClass tagClass = null;
				switch ((int) classBytes) {
					case 0:
						tagClass = TagClass.Universal;
						break;
					case 1:
						tagClass = TagClass.Application;
						break;
					case 2:
						tagClass = TagClass.ContextSpecific;
						break;
					case 3:
						tagClass = TagClass.Private;
						break;
					default:
						throw new IllegalArgumentException("this should never happen.");
				}

				index++;

				// index has already moved on, so index - 1 is still the identifier byte.
				int encodingBits = (data[index - 1] >> 5) & 0b1;
				Encoding encoding = null;
				if (encodingBits == 0) {
					encoding = Encoding.Primitive;
				} else {
					encoding = Encoding.Constructed;
				}

				// 1 byte: tag type (IF Type >= 31, continue reading!)
				byte tagTypeBytes = (byte) (data[index - 1] & 0b11111);

				MutablePair<byte[], Integer> tagData = null;
				// When the low five bits are all ones, the tag number follows in base-128 bytes,
				// each with bit 7 set except the last; otherwise the five bits are the number
				// itself.
				if (tagTypeBytes == 0b0011111) {
					ArrayList<Byte> tagTypeTemp = new ArrayList<Byte>();
					for (;;) {
						if (index >= data.length) {
							throw new IllegalArgumentException("truncated tag.");
						}
						tagTypeTemp.add((byte) (data[index] & 0b1111111));
						boolean isLastTagByte = (((data[index] >> 7) & 0b1) == 1) ? false : true;
						index++;
						if (isLastTagByte) {
							byte[] tagBytes = new byte[tagTypeTemp.size()];
							for (int i = 0; i < tagBytes.length; i++) {
								tagBytes[i] = tagTypeTemp.get(i);
							}
							tagData = new MutablePair<>(tagBytes, index);
							break;
						}
					}
				} else {
					tagData = new MutablePair<>(new byte[]{tagTypeBytes}, index);
				}

				index = tagData.second; // this is where the tag ends!

				// Convert the tag to a number.
				byte[] tag = tagData.first;
				// The j-th group from the end shifts right by j bits so its low bit fills the top
				// of the next byte. Example 01 48: 48 stays, 01 becomes 00 80, and OR gives 00 C8,
				// which is 200.
				byte[] newTag = new byte[tag.length];
				for (int i = tag.length - 1, j = 0; j < tag.length; i--, j++) {
					// Isolate one tag byte, counted from the end.
					byte[] bytesToProcess = new byte[tag.length];
					bytesToProcess[i] = tag[i];

					byte[] shifted = new byte[tag.length];
					int andElement = j % 8;
					andElement = (j == 0) ? andElement : ((andElement == 0) ? 8 : andElement);
					int moveCount = (j / 8);
					byte andValue = (byte) ((1 << (8 - andElement)) - 1);
					byte notAndValue = (byte) ~andValue;

					// Moving
					for (int k = 0; k < moveCount; k++) {
						shifted[k] = 0x00;
					}

					int offset = 0;
					if (moveCount != 0) {
						if (andElement == 8) {
							offset = moveCount - 1;
						}
						else {
							offset = moveCount;
						}
					}
					for (int k = moveCount; k < shifted.length; k++) {
						shifted[k] = (byte) (((ByteArrayOps.getByteOrDefault(bytesToProcess, k - offset - 1, (byte) 0x00) << (8 - andElement)) & notAndValue)
								| ((ByteArrayOps.getByteOrDefault(bytesToProcess, k - offset, (byte) 0x00) >> andElement) & andValue));
					}

					// Combining
					newTag = ByteArrayOps.or(shifted, newTag);
				}

				// Pad left.
				int padAmount = nextPowerOfTwo(newTag.length) - newTag.length;
				// Zero bytes added on the left leave the value toLong reads unchanged.
				if (padAmount > 0) {
					byte[] padArray = new byte[newTag.length + padAmount];
					System.arraycopy(newTag, 0, padArray, padAmount, newTag.length);
					newTag = padArray;
				}

				long tagType = ByteArrayOps.toLong(newTag);

				// 1 byte: length (IF Length >= 128, NEXT bytes ARE length!)
				if (index >= data.length) {
					throw new IllegalArgumentException("truncated length.");
				}
				// Bit 7 clear means the low seven bits are the length; bit 7 set means they count
				// the big-endian length bytes that follow, and all of those must be present.
				byte lengthValue = (byte) (data[index] & 0b01111111);

				MutablePair<byte[], Integer> lengthOfValueData = null;
				if (((data[index] & 0b10000000) >> 7) == 0) {
					lengthOfValueData = new MutablePair<>(new byte[]{lengthValue}, index + 1);
				} else {
					if (lengthValue > data.length - index - 1) {
						throw new IllegalArgumentException("truncated length.");
					}
					lengthOfValueData = new MutablePair<>(new byte[lengthValue], index + 1);
					// index advances with each copied byte, so index + 1 afterwards is the first
					// value byte.
					for (int i = 0; i < lengthValue; i++) {
						lengthOfValueData.first[i] = data[index + 1];
						index++;
					}
					lengthOfValueData.second = index + 1;
				}

				index = lengthOfValueData.second; // this is where length ends!

				byte[] lengthOfValueBytes = lengthOfValueData.first;

				// Pad left.
				int padAmount2 = nextPowerOfTwo(lengthOfValueBytes.length) - lengthOfValueBytes.length;
				if (padAmount2 > 0) {
					byte[] padArray = new byte[lengthOfValueBytes.length + padAmount2];
					System.arraycopy(lengthOfValueBytes, 0, padArray, padAmount2, lengthOfValueBytes.length);
					lengthOfValueBytes = padArray;
				}

				// Convert to value length.
				long declaredLength = ByteArrayOps.toLong(lengthOfValueBytes);
				// Rejects a length past the remaining bytes, or one that sets the long's sign bit,
				// before any copy.
				if (declaredLength < 0 || declaredLength > data.length - index) {
					throw new IllegalArgumentException("invalid value length.");
				}
				int lengthValueLong = (int) declaredLength;

				// X bytes: value (specified by above length)
				MutablePair<byte[], Integer> valueData = new MutablePair<>(Arrays.copyOfRange(data, index, index + lengthValueLong), index + lengthValueLong);

				index = valueData.second; // this is where the value ends!

				byte[] valueBytes = valueData.first;
				TlvElement tlvElement = new TlvElement(tagClass, encoding, tagType, valueBytes);
				// The count is the bytes consumed since startIndex; adding it below keeps
				// startIndex equal to index for the next pass.
				MutablePair<TlvElement, Integer> taglenvalue = new MutablePair<>(tlvElement, index - startIndex);

				isTlvElement1 = new MutablePair<>(true, taglenvalue);
			} else {
				// At the end of data this false marker ends the loop, and decode returns the
				// elements read so far.
				isTlvElement1 = new MutablePair<>(false, new MutablePair<>(null, 0));
			}

			boolean isTlvElement2 = isTlvElement1.first;
			MutablePair<TlvElement, Integer> taglenvalue2 = isTlvElement1.second;
			TlvElement currentTlvElement = taglenvalue2.first;
			int offset2 = taglenvalue2.second;

			// Done?
			if (!isTlvElement2) {
				break;
			}

			// Continue ..
			startIndex += offset2;
			result.add(currentTlvElement);
		}

		return result;
	}

}
