/*
 * Writes the lock key through the lock service's status and command characteristics and expects a
 * notify response. The key bytes come from the credentials' hex string. At write time, when an
 * owner lock is set, the bytes are encrypted with the lock's seed before they are sent. Without an
 * owner the raw bytes go out.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;
import com.bratevio.bluetoothlowenergy.tasks.ActionWriteCharacteristicWithNotifyResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PasswordWriter extends ActionWriteCharacteristicWithNotifyResponse {
    public byte[] data;
    public TESALock owner;
    public String text = null;
    public int count;
    public AtomicBoolean pending = new AtomicBoolean(true);
    public ResultListener listener;
    public boolean done = false;
    public LockOpenResponse response = null;
    public Long startTime = null;
    public Long endTime = null;
    public StringBuilder log = new StringBuilder();
    public PasswordWriter(TESALock s, LockCredentials kf) {
        super(s.device, TESALock.lockServiceUuid, TESALock.lockStatusUuid, TESALock.lockServiceUuid, TESALock.lockCommandUuid);
        owner = s;
        data = HexManager.hexStringToByteArray(kf.getKeyHex());
    }

    @Override
    public byte[] getValueToWrite() {
        if (owner != null) {
            byte[] value = data;
            // Blocks the calling thread until the owner reports ready, before any encryption is
            // tried.
            owner.waitUntilReady();
            try {
                // Uses the "TESA_CLAVE" seed label. If encryption fails, no key bytes are
                // written.
                value = owner.encryptWithSeed(value, "TESA_CLAVE");
            } catch (Exception e) {
                e.printStackTrace();
                value = new byte[0];
            }
            return value;
        } else {
            return data;
        }
    }


    /**
     * Returns 300 until startTime holds a nonzero value; after that the weight is 300 times count
     * divided by endTime.
     */
    @Override
    public double getWeightAfterCMD() {
        if (startTime == null || startTime == 0L) {
            return 300.0F;
        } else {
            return (count * 300.0 / (double) endTime);
        }
    }

    @Override
    public double getTotalCMDWeight() {
        // Fixed total of 300, the same weight returned before timing starts.
        return 300.0;
    }

    /**
     * Empty type that CommandListener implements.
     */
    public interface ResultListener {
    }
}
