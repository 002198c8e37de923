package com.telmerex.mobile.sdk.crypto;

/**
 * State variables used during encryption
 */
final class CmacWorkState {
    /**
     * Each array is one 16-byte AES block; bufferLength runs from 0 to 16.
     */
    public byte[] subkeyL;
    // Subkey
    public byte[] subkeyK1;
    public byte[] buffer;   // State buffer
    public short bufferLength;
    // Length of data currently in buffer

    public CmacWorkState() {

        this.subkeyL = new byte[16];
        this.subkeyK1 = new byte[16];
        this.buffer = new byte[16];
        this.bufferLength = 0;
    }

}
