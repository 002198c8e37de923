/*
 * Binds a GATT services-discovered listener to the ScannedDevice whose services it reports.
 */
package com.bratevio.bluetoothlowenergy;

public class ScannedDeviceServicesCallback implements BLEGattCallback.ServicesDiscoveredListener {

    public final ScannedDevice device;

    public ScannedDeviceServicesCallback(ScannedDevice device) {
        this.device = device;
    }

}
