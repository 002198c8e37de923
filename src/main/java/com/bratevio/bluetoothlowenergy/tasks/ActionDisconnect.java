/*
 * Disconnects a device and waits up to timeoutMs3 milliseconds (4000 by default) for the GATT
 * disconnect callback. The wait works through an ActionDisconnectListener that releases a
 * zero-permit semaphore.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ActionDisconnect extends BluetoothAction {

    public static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    public final long timeoutMs3;

    public ActionDisconnect(ScannedDevice device) {

        super(device, 40f);
        timeoutMs3 = 4000L;
    }

    public ActionDisconnect(ScannedDevice device, Long timeoutMs3) {
        super(device, 40f);
        this.timeoutMs3 = timeoutMs3;

    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {
        Semaphore semaphore = new Semaphore(0);

        // The listener is installed before disconnect(), so a callback that arrives at once still
        // releases the permit.
        device.onGattDisconnectedListener = new ActionDisconnectListener(semaphore);
        device.disconnect();
        reportProgress(10f);

        try {
            if (semaphore.tryAcquire(timeoutMs3, timeUnit)) {
                reportProgress(100f);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // COMPLETED is returned even after a timeout or an interruption; only the 100 progress
        // report depends on the callback arriving.
        return BluetoothActionResult.COMPLETED;
    }
}
