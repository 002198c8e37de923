/* Stand-in for the ASSA ABLOY Seos library's StatusWord (not served): the ISO 7816-4 status words
 * (SW1 SW2) the code names. */
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x90, 0x00),
    FILE_NOT_FOUND(0x6A, 0x82),
    UNKNOWN(0x6F, 0x00);

    private final byte sw1;
    private final byte sw2;

    StatusWord(int sw1, int sw2) {
        this.sw1 = (byte) sw1;
        this.sw2 = (byte) sw2;
    }

    public byte[] toBytes() {
        return new byte[] {sw1, sw2};
    }
}
