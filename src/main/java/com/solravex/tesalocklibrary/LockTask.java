/*
 * Base for Bluetooth tasks tied to one lock: passes the context, connection timeout and retry time
 * upward and keeps the owning lock.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;

import com.bratevio.bluetoothlowenergy.tasks.BluetoothTaskWithExtra;

public abstract class LockTask extends BluetoothTaskWithExtra {
    public final TESALock owner;

    public LockTask(Context c, TESALock owner, long connectionTimeout, long retryTime) {
        super(c, connectionTimeout, retryTime);
        this.owner = owner;
    }

}
