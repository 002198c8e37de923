/*
 * Binds a GATT read callback to the ScannedDevice whose reads it handles.
 */
package com.bratevio.bluetoothlowenergy;

public class ScannedDeviceReadCallback implements BLEGattCallback.ReadCallback {
    public final ScannedDevice device;

    public ScannedDeviceReadCallback(ScannedDevice device) {
        this.device = device;
    }
}
