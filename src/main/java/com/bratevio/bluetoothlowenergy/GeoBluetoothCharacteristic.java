/*
 * Wraps a GATT characteristic and tracks whether it is subscribed for notifications or
 * indications. That state comes from descriptors passed to updateFromDescriptor after reads or
 * writes. Only the notification descriptor changes state, and it is also kept in a field.
 */
package com.bratevio.bluetoothlowenergy;

import app.util.text.builder.TextBuilder;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;
import java.util.UUID;

public class GeoBluetoothCharacteristic {
    public static final UUID CHARACTERISTIC_DECLARATION_UUID = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Stays NOT_AVAILABLE until a notification descriptor is passed to updateFromDescriptor.
     */
    public BLEGattCallback.CharacteristicAvailability notificationState = BLEGattCallback.CharacteristicAvailability.NOT_AVAILABLE;
    /**
     * Null until updateFromDescriptor sees the notification descriptor; after that it holds the
     * last such descriptor.
     */
    public BluetoothGattDescriptor notificationDescriptor = null;
    public final BluetoothGattCharacteristic gattCharacteristic;

    public GeoBluetoothCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
        this.gattCharacteristic = gattCharacteristic;
        int permissions = gattCharacteristic.getPermissions();
    }

    /**
     * Branches on the descriptor's UUID; only the notification descriptor updates fields. Example:
     * a value equal in content to ENABLE_INDICATION_VALUE sets SUBSCRIBED_TO_INDICATE. The
     * comparison uses Arrays.equals because two separate byte arrays are never equal under ==.
     */
    public void updateFromDescriptor(BluetoothGattDescriptor descriptor) {
        if (descriptor.getUuid().equals(CHARACTERISTIC_DECLARATION_UUID)) {
            byte[] value = descriptor.getValue();
            if (value != null && value.length > 0) {
                byte val = value[0];
            }
        } else if (descriptor.getUuid().equals(CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID)) {
            notificationDescriptor = descriptor;
            // A null value means the descriptor was never read; it and the disable value count as not
            // subscribed. Any other value matching neither enable constant leaves the state unchanged.
            if (descriptor.getValue() == null || Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                notificationState = BLEGattCallback.CharacteristicAvailability.NOT_SUBSCRIBED;
            } else if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notificationState = BLEGattCallback.CharacteristicAvailability.SUBSCRIBED_TO_NOTIFY;
            } else if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                notificationState = BLEGattCallback.CharacteristicAvailability.SUBSCRIBED_TO_INDICATE;
            }
        } else {
            TextBuilder.start("UNKNOWN DESCRIPTOR UUID ")
                    .append(descriptor.getUuid().toString());
        }
    }

    /**
     * This is the same UUID that readDescriptorSync reads straight from gattCharacteristic to key
     * its callback.
     */
    public UUID getUUID() {
        return gattCharacteristic.getUuid();
    }
}
