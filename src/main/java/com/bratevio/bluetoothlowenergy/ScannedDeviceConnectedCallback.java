/*
 * Holds the ScannedDevice that this GATT connected-listener reports on.
 */
package com.bratevio.bluetoothlowenergy;

public class ScannedDeviceConnectedCallback implements BLEGattCallback.OnConnectedListener {

    public final ScannedDevice device;

    public ScannedDeviceConnectedCallback(ScannedDevice device) {
        this.device = device;
    }

}
