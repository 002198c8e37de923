/*
 * Wraps a byte array, rejecting null or fewer than five bytes with IllegalArgumentException, and
 * stores the reference uncopied.
 */
package com.oblevex.justinmobile.obscured;

public class RawData {

    public byte[] bytes;

    public RawData(byte data[]) {
        if (data == null) {
            throw new IllegalArgumentException("Null argument");
        }
        if (data.length < 5) {
            throw new IllegalArgumentException("Invalid data length");
        }
        this.bytes = data;

    }
}
