/* Stand-in for the bratevio BLE library's scan callback (not served): the scan callback that
 * BLEManager.startScan registers. DeviceScanCallback hands each scanned device to deliver(...),
 * which passes it on to onDeviceScanned. */
package com.bratevio.bluetoothlowenergy;

import app.bluetooth.scan.DeviceScanCallback;

public abstract class BLEManagerScanCallback extends DeviceScanCallback {

    public abstract void onDeviceScanned(ScannedDevice device);

    public final void deliver(ScannedDevice device) {
        onDeviceScanned(device);
    }
}
