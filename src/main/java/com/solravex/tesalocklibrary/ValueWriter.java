/*
 * Writes a given value to the lock's ack characteristic. With an owner lock it waits until the
 * lock is ready and encrypts the value with the seed under the "TESA_CLIENTE" label. Without an
 * owner the bytes go out as given.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.tasks.ActionWriteCharacteristic;

public final class ValueWriter extends ActionWriteCharacteristic {

    public TESALock owner;
    public byte[] data;

    public ValueWriter(TESALock s, byte[] data) {
        super(s.device, TESALock.lockServiceUuid, TESALock.lockAckUuid);
        this.owner = s;
        this.data = data;
    }

    @Override
    public byte[] getValueToWrite() {
        if (owner != null) {
            byte[] value = data;
            owner.waitUntilReady();
            try {
                value = owner.encryptWithSeed(value, "TESA_CLIENTE");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return value;
        } else {
            return data;
        }
    }
}
