/* Stand-in for the bratevio BLE library's ScannedDeviceCharacteristicReadListener (not served):
 * wakes the thread waiting for a characteristic read once the device has answered it. */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.concurrent.Semaphore;

public class ScannedDeviceCharacteristicReadListener implements BLEGattCallback.ReadCallback {
    public final Semaphore semaphore;

    public ScannedDeviceCharacteristicReadListener(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        semaphore.release();
    }
}
