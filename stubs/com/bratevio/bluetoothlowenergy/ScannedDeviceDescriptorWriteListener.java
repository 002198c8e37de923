/* Stand-in for the bratevio BLE library's ScannedDeviceDescriptorWriteListener (not served): once
 * the device confirms a descriptor write, the characteristic's subscription state is taken from
 * the descriptor and the waiting writer is woken. */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.Semaphore;

public class ScannedDeviceDescriptorWriteListener implements BLEGattCallback.DescriptorCallback {
    public final GeoBluetoothCharacteristic characteristic;
    public final BluetoothGattDescriptor descriptor;
    public final Semaphore semaphore;

    public ScannedDeviceDescriptorWriteListener(GeoBluetoothCharacteristic characteristic, BluetoothGattDescriptor descriptor, Semaphore semaphore) {
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.semaphore = semaphore;
    }

    @Override
    public void onDescriptorResult(BluetoothGatt gatt, BLEGattCallback.CharacteristicAvailability state) {
        characteristic.updateFromDescriptor(descriptor);
        semaphore.release();
    }
}
