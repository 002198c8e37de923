/*
 * Connects a scanned device over GATT and blocks the calling thread until the connection
 * completes, drops or times out. bluetoothCall installs connect and disconnect listeners on the
 * device that set result and release a zero-permit semaphore. It then builds a fresh
 * BLEGattCallback wired to the device's connection, services, data and MTU callbacks and opens the
 * connection through a new ScannedDevice for the same address. A FAILED outcome is retried
 * recursively while retryCount is below 3. requiredCharacteristics has to be set before the call,
 * because it is handed to the callback at that point.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.bratevio.bluetoothlowenergy.BLEGattCallback;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.bratevio.bluetoothlowenergy.ScannedDeviceConnectionCallback;
import com.bratevio.bluetoothlowenergy.ScannedDeviceDataCallback;
import com.bratevio.bluetoothlowenergy.ScannedDeviceMtuCallback;
import com.bratevio.bluetoothlowenergy.ScannedDeviceServicesCallback;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Opens a GATT connection and waits until the device's services are ready, it disconnects, or the
 * timeout passes. A FAILED attempt is retried.
 */
public class ActionConnectToDevice extends BluetoothAction {

    public BluetoothActionResult result = BluetoothActionResult.FAILED;
    /**
     * Never reset, so it counts retries over the object's lifetime; a first run allows up to four
     * attempts in total.
     */
    public int retryCount = 0;
    public static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    public final long timeoutMs2;

    public final Context context;
    public HashMap<UUID, List<UUID>> requiredCharacteristics;

    public ActionConnectToDevice(Context context, ScannedDevice device)
    {

        super(device, 20f);
        this.context = context;
        timeoutMs2 = 4000L;
    }

    public ActionConnectToDevice(Context context, ScannedDevice device, long timeoutMs2) {
        super(device, 20f);
        this.context = context;
        this.timeoutMs2 = timeoutMs2;
    }

    @Override
    public final BluetoothActionResult bluetoothCall() throws Exception {
        final BluetoothActionResult timedOut = BluetoothActionResult.TIMED_OUT;
        final BluetoothActionResult failed = BluetoothActionResult.FAILED;
        final Semaphore semaphore = new Semaphore(0);
        device.onConnectedListener = new ScannedDevice.OnConnectedListener() {
            @Override
            public void onConnected() {
                // result is assigned before release, so the thread waiting in tryAcquire sees it
                // once it acquires the permit.
                result = BluetoothActionResult.COMPLETED;
                semaphore.release();
            }
        };
        device.onGattDisconnectedListener = new ScannedDevice.OnGattDisconnectedListener() {

            @Override
            public void onDisconnected(BluetoothGatt gatt) {
                result = failed;
                semaphore.release();
            }
        };
        // Each attempt, including each retry, installs new listeners and a new callback, so
        // earlier attempts' semaphores are no longer released.
        device.connectionState = ScannedDevice.BLEConnectionState.CONNECTING;
        BLEGattCallback gattCallback = new BLEGattCallback();
        device.gattCallback = gattCallback;
        gattCallback.autoConnect = false;
        gattCallback.requiredCharacteristics = requiredCharacteristics;
        gattCallback.connectionInterval = ScannedDevice.CONNECTION_INTERVAL.HIGH;
        gattCallback.connectionListener = new ScannedDeviceConnectionCallback(device);
        gattCallback.servicesListener = new ScannedDeviceServicesCallback(device);
        gattCallback.dataListener = new ScannedDeviceDataCallback(device);
        gattCallback.mtuListener = new ScannedDeviceMtuCallback(device);
        // The GATT connection is opened through a fresh device instance sharing the same callback
        ScannedDevice connectingDevice = new ScannedDevice(context, device.bluetoothDevice.getAddress());
        connectingDevice.gattCallback = device.gattCallback;
        connectingDevice.rssi = device.rssi;
        connectingDevice.advertisementData = device.advertisementData;
        connectingDevice.advertisementData = device.advertisementData;
        connectingDevice.gattCallback = device.gattCallback;
        // A false autoConnect asks Android for a direct connection attempt instead of waiting in
        // the background for the device.
        connectingDevice.bluetoothDevice.connectGatt(context, false, device.gattCallback);
        reportProgress(10f);

        try {
            // With no permit within timeoutMs2 milliseconds (4000 by default), the device is
            // disconnected and TIMED_OUT is returned; TIMED_OUT is not retried.
            if (semaphore.tryAcquire((timeoutMs2), timeUnit)) {
                reportProgress(100f);
            } else {
                device.disconnect();
                result = timedOut;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait counts as FAILED and so goes through the retry check below.
            result = failed;
        }

        // Example: after three failed retries retryCount is 3, so a fourth FAILED is turned into
        // TIMED_OUT and returned.
        if (result == failed && retryCount < 3) {
            retryCount++;
            return bluetoothCall();
        } else if (result == failed) result = timedOut;

        return result;
    }
}
