/*
 * Completes a descriptor write: it refreshes the characteristic's state from the written
 * descriptor, then releases the semaphore a waiting thread is blocked on, in the same way as the
 * read callback.
 */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Objects;
import java.util.concurrent.Semaphore;

public class DescriptorWriteCallback implements BLEGattCallback.DescriptorCallback {

    public final GeoBluetoothCharacteristic characteristic;
    public final BluetoothGattDescriptor descriptor;
    public final Semaphore semaphore;

    public DescriptorWriteCallback(final GeoBluetoothCharacteristic characteristic, final BluetoothGattDescriptor descriptor, Semaphore semaphore) {
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.semaphore = semaphore;
    }

    @Override
    public void onDescriptorResult(BluetoothGatt gatt, BLEGattCallback.CharacteristicAvailability cha) {
        // The availability argument is not used; the state is rebuilt from the descriptor's value,
        // and the semaphore is released last so the waiter sees that state.
        characteristic.updateFromDescriptor(descriptor);
        characteristic.getUUID().toString();
        Objects.toString(characteristic.notificationState);
        semaphore.release();

    }

}
