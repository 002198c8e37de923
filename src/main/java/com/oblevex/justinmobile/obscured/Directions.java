package com.oblevex.justinmobile.obscured;

/**
 * Holds the direction used by {@link ByteUtils#rotate(byte[], Direction)}.
 */
public class Directions {

    /**
     * The direction in which a byte array is rotated.
     */
    public enum Direction {
        /**
         * ByteUtils.rotate treats any value other than LEFT as a right rotation.
         */
        LEFT,
        RIGHT
    }
}
