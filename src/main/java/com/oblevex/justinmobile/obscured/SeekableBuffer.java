package com.oblevex.justinmobile.obscured;

/**
 * Seekable Buffer.
 */
public class SeekableBuffer {

    public int[] data;
    public int position;

    /**
     * Each byte is widened with its sign and not masked, so 0xFF is stored as -1 rather than 255.
     * Reading always starts at position 0.
     */
    public SeekableBuffer(final byte[] bytes) {
        data = new int[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            data[i] = b;
        }
        position = 0;
    }

    /**
     * Sets the reading position.
     *
     * @param positionOffset The relative position to seek in the byte, with relation to the
     *                       origin.
     * @param origin         The origin of the seek.
     * @return The new position of the pointer.
     */
    public int seek(int positionOffset, SeekOrigin origin) {
        // The new position is not clamped, so it can be negative or past data.length. For example,
        // END with -1 on 10 elements gives 9. A null origin throws NullPointerException from the
        // switch.
        switch (origin) {
            case SET:
                position = positionOffset;
                break;
            case CUR:
                position += positionOffset;
                break;
            case END:
                position = data.length + positionOffset;
                break;
            default:
                break;
        }
        return position;
    }


    /**
     * The origin for search.
     */
    public enum SeekOrigin {
        SET,
        CUR,
        END
    }
}
