package com.telmerex.mobile.sdk.crypto;

import javax.crypto.Cipher;

/**
 * CMAC engine implementation providing methods to calculate CMAC
 */
public final class CmacEngine {

    /**
     * cipher must be AES/ECB in encrypt mode. deriveSubkeys sets it, the work state and mac before
     * update or doFinal can be used.
     */
    public Cipher cipher = null;
    public CmacWorkState workState = null; // State variables
    public byte[] mac = null;

    /**
     * Add data to be processed for CMAC calculation.
     *
     * @param newData  address of new data
     */
    public void update(byte[] newData) {

        // A block is chained only when more data follows it, so the last block, even a full one,
        // stays buffered for doFinal; e.g. 32 bytes into an empty buffer chain 16 and keep 16.
        int iByte = 0;

        // Fill up as much as possible of the rest of the buffer and run mac update
        while (newData.length + this.workState.bufferLength > iByte + 16) {
            System.arraycopy(newData, iByte, this.workState.buffer, this.workState.bufferLength, 16 - this.workState.bufferLength);
            iByte += 16 - this.workState.bufferLength;
            this.workState.bufferLength = 0;

            // xorBlock changes mac in place.
            this.mac = AesCryptoEngine.xorBlock(this.mac, this.workState.buffer);
            try {
                this.mac = this.cipher.doFinal(this.mac);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // A checked cipher failure restarts the chain from a zero block instead of
                // propagating.
                this.mac = AesCryptoEngine.newFilledArray(16, (byte) 0x00);
            }
        }

        // add the rest of the newData to the internal calc buffer
        System.arraycopy(newData, iByte, this.workState.buffer, this.workState.bufferLength, newData.length - iByte);
        this.workState.bufferLength += newData.length - iByte;

    }

    /**
     * Return the current CMAC and reset the engine afterwards.
     *
     * @return  Calculated CMAC
     */
    public byte[] doFinal() {
        if (this.mac == null) {
            throw new IllegalStateException("CMAC not initialized");
        }

        // A full last block is masked with subkeyL; a partial or empty one is padded and masked
        // with subkeyK1.
        if (this.workState.bufferLength == 16) {
            // Generate Last Block
            byte[] buffer = AesCryptoEngine.xorBlock(this.mac, this.workState.buffer);
            this.mac = AesCryptoEngine.xorBlock(buffer, this.workState.subkeyL);

        } else {

            // Generate Padded Last Block
            for (int i = 0; i < this.workState.bufferLength; i++) {
                // e.g. with 5 buffered bytes, bytes 0-4 are mixed in, 0x80 goes at index 5, and
                // the zero rest of the padding leaves mac unchanged.
                this.mac[i] ^= this.workState.buffer[i];
            }

            // Add padding bit
            this.mac[this.workState.bufferLength] = (byte) (this.mac[this.workState.bufferLength] ^ (byte) 0x80);

            this.mac = AesCryptoEngine.xorBlock(this.mac, this.workState.subkeyK1);

        }

        try {
            this.mac = this.cipher.doFinal(this.mac);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            this.mac = AesCryptoEngine.newFilledArray(16, (byte) 0x00);
        }


        // reset state for next operation
        this.workState.bufferLength = 0;
        byte[] result = this.mac;
        this.mac = AesCryptoEngine.newFilledArray(16, (byte) 0x00);

        return result;
    }

}
