/*
 * Binds a GATT MTU-changed callback to the ScannedDevice it belongs to.
 */
package com.bratevio.bluetoothlowenergy;

public class ScannedDeviceMtuCallback implements BLEGattCallback.MtuChangedCallback {

    public final ScannedDevice device;

    public ScannedDeviceMtuCallback(ScannedDevice device) {
        this.device = device;
    }

}
