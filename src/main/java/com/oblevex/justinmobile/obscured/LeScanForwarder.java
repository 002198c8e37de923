/*
 * Passes each legacy LE scan hit's device, rssi and raw record to LeScanner.onLeDeviceFound;
 * scanner must be set before scanning starts.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanForwarder implements BluetoothAdapter.LeScanCallback {

    public LeScanner scanner;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        scanner.onLeDeviceFound(rssi, device, scanRecord);
    }
}
