/* Stand-in for the JustIN Mobile SDK's AdStructure (not served): one length/type/data structure of a BLE advertisement. */
package com.oblevex.justinmobile.obscured;

public class AdStructure {
    public final int length;
    public final int type;
    public final byte[] data;

    public AdStructure(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdStructure{type=" + type + ", data=" + (data == null ? "" : ByteUtils.toHex(data)) + '}';
    }
}
