/*
 * Holds one scan record and where its 128-bit service UUID starts; LeScanner fills it, and isValid
 * must pass before the UUID is read.
 */
package com.telmerex.mobile.sdk.ble;

import java.nio.ByteBuffer;

public final class AdvertisementData {
    public ByteBuffer data = null;
    /**
     * 0x7FFF means no UUID structure was found; LeScanner resets uuidOffset to it before parsing
     * each record.
     */
    public int uuidOffset = 0x7FFF;
    public int uuidLength = 0x7FFF;

    public boolean isValid() {
        if(uuidOffset == 0x7FFF)
            return false;
        if(uuidLength != 16) {
            return false;
        }

        return data != null;
    }
}
