/* Stand-in for the TELMEREX mobile SDK's MaskTable (not served): the fixed 16-byte masks the
 * storage XORs into each table's stored key, one per table. */
package com.telmerex.mobile.sdk.storage;

final class MaskTable {
    static final byte[] jdrjk = mask(0x11);
    static final byte[] lhteg = mask(0x22);
    static final byte[] tpbyn = mask(0x33);
    static final byte[] hvgao = mask(0x44);
    static final byte[] runwc = mask(0x55);
    static final byte[] jpxbg = mask(0x66);
    static final byte[] owpac = mask(0x77);

    private MaskTable() {
    }

    private static byte[] mask(int seed) {
        byte[] mask = new byte[16];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = (byte) (seed * (i + 1));
        }
        return mask;
    }
}
