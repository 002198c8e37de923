/* Stand-in for the bratevio BLE library's ScannedDeviceDataCallback (not served): hands a value
 * the device sent on a characteristic to the listeners the device holds for that service and
 * characteristic. */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;
import java.util.UUID;

public class ScannedDeviceDataCallback implements BLEGattCallback.DataListener {
    public final ScannedDevice device;

    public ScannedDeviceDataCallback(ScannedDevice device) {
        this.device = device;
    }

    @Override
    public void onData(BluetoothGattCharacteristic characteristic, byte[] value) {
        UUID serviceUuid = characteristic.getService().getUuid();
        UUID characteristicUuid = characteristic.getUuid();
        deliver(device.characteristicListeners, serviceUuid, characteristicUuid, value);
        deliver(device.notificationListeners, serviceUuid, characteristicUuid, value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliver(HashMap<UUID, HashMap<UUID, OnCharacteristicChangedListener>> listeners,
                                UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        OnCharacteristicChangedListener listener;
        synchronized (listeners) {
            HashMap<UUID, OnCharacteristicChangedListener> forService = listeners.get(serviceUuid);
            listener = forService == null ? null : forService.get(characteristicUuid);
        }
        if (listener != null) {
            listener.characteristicChangedTo(listener.parseContent(value));
        }
    }
}
