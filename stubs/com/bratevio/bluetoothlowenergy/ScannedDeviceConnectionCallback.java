/* Stand-in for the bratevio BLE library's ScannedDeviceConnectionCallback (not served): keeps the
 * device's connection state in step with the GATT connection, tells its connect listener once the
 * services are ready and its disconnect listener when the link drops. */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;

public class ScannedDeviceConnectionCallback implements BLEGattCallback.OnConnectedListener {
    public final ScannedDevice device;

    public ScannedDeviceConnectionCallback(ScannedDevice device) {
        this.device = device;
    }

    @Override
    public void onConnected(BluetoothGatt gatt) {
        device.connectionState = ScannedDevice.BLEConnectionState.READING_VALUES;
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt) {
        device.connectionState = ScannedDevice.BLEConnectionState.CONNECTED;
        if (device.onConnectedListener != null) {
            device.onConnectedListener.onConnected();
        }
    }

    @Override
    public void onDisconnected(BluetoothGatt gatt) {
        device.connectionState = ScannedDevice.BLEConnectionState.DISCONNECTED;
        ScannedDevice.OnGattDisconnectedListener listener = device.onGattDisconnectedListener;
        if (listener != null) {
            listener.onDisconnected(gatt);
        }
    }
}
