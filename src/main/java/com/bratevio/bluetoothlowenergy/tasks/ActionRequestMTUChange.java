/*
 * Asks the connected GATT to change its MTU and waits up to timeoutMs4 milliseconds (8000) for a
 * semaphore permit. The result is COMPLETED if a permit arrives in time, TIMED_OUT otherwise, and
 * FAILED on interruption.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ActionRequestMTUChange extends BluetoothAction {

    public final int mtu;
    public BluetoothActionResult result = BluetoothActionResult.FAILED;
    public static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    public long startTimeMs = 0;
    public final long timeoutMs4;

    public ActionRequestMTUChange(ScannedDevice device, int mtu) {

        super(device, 40f);
        // Accepts 23 to 512 inclusive; values such as 600 or 20 throw IllegalArgumentException
        // before mtu is stored.
        if (mtu > 512) throw new IllegalArgumentException("MAX MTU is" + 512 + "");
        if (mtu < 23) throw new IllegalArgumentException("MIN MTU is" + 23 + "");
        this.mtu = mtu;
        timeoutMs4 = 8000L;
    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {
        final BluetoothActionResult failed = BluetoothActionResult.FAILED;
        final Semaphore semaphore = new Semaphore(0);
        // Reset on each run, so the outcome of a previous run does not carry over.
        result = failed;

        device.onMtuChangedListener = new ScannedDevice.OnMTUChangedListener() {

        };

        startTimeMs = System.currentTimeMillis();
        // gattCallback.gatt must be non-null, so a connection has to exist first.
        device.gattCallback.gatt.requestMtu(mtu);
        try {
            if (semaphore.tryAcquire(timeoutMs4, timeUnit)) {
                result = BluetoothActionResult.COMPLETED;
                reportProgress(100f);
            } else {
                result = BluetoothActionResult.TIMED_OUT;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            result = failed;
        }

        return result;

    }
}
