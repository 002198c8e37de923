/* Stand-in for the bratevio BLE library's BLEManager$c (not served): the scan callback that
 * BLEManager.startScan registers. DeviceScanCallback hands each scanned device to a(...), which
 * passes it on to onDeviceScanned. */
package com.bratevio.bluetoothlowenergy;

import app.bluetooth.scan.DeviceScanCallback;

public abstract class BLEManager$c extends DeviceScanCallback {

    public abstract void onDeviceScanned(ScannedDevice device);

    public final void a(ScannedDevice device) {
        onDeviceScanned(device);
    }
}
