/*
 * Turns an asynchronous descriptor read into a blocking one: when the result arrives, it refreshes
 * the characteristic from the descriptor and releases the semaphore the reading thread waits on.
 */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.Semaphore;

public class DescriptorReadCallback implements BLEGattCallback.DescriptorCallback {

    public final GeoBluetoothCharacteristic characteristic;
    public final BluetoothGattDescriptor descriptor;
    public final Semaphore semaphore;

    public DescriptorReadCallback(final GeoBluetoothCharacteristic characteristic, final BluetoothGattDescriptor descriptor, Semaphore semaphore) {
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.semaphore = semaphore;
    }

    @Override
    public void onDescriptorResult(BluetoothGatt gatt, BLEGattCallback.CharacteristicAvailability state) {
        // The update comes before the release, so the woken thread already sees the new
        // notification state.
        this.characteristic.updateFromDescriptor(descriptor);
        this.semaphore.release();
    }

}
