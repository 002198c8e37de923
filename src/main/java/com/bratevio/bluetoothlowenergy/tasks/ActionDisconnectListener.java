/*
 * Disconnect listener that releases one permit on the semaphore it was built with for each
 * disconnect callback, waking a thread blocked in tryAcquire; the gatt argument is ignored.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import android.bluetooth.BluetoothGatt;

import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.concurrent.Semaphore;

public class ActionDisconnectListener implements ScannedDevice.OnGattDisconnectedListener
{
    public final Semaphore semaphore;

    public ActionDisconnectListener(Semaphore semaphore)
    {
        this.semaphore = semaphore;
    }

    @Override
    public void onDisconnected(BluetoothGatt gatt) {
        semaphore.release();
    }
}
