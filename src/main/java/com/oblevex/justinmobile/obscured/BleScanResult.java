/*
 * Holds one accepted scan hit: the device, a signal value and the manufacturer data. ScannerBase
 * passes its computed path loss as rssi and later sorts and thresholds on it.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothDevice;

public class BleScanResult {

    public final Integer rssi;
    public final BluetoothDevice device;
    public RawData advData;

    public BleScanResult(BluetoothDevice device, int rssi, RawData rawData) {
        this.device = device;
        this.rssi = rssi;
        this.advData = rawData;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public boolean isValidManufacturerData() {
        // Returns false for null data or fewer than two bytes; otherwise both leading bytes must
        // match exactly.
        boolean result = false;
        if (advData != null) {
            byte[] bytes = advData.bytes;

            // The manufacturer data must start with the expected company identifier.
            result = bytes != null && bytes.length >= 2
                    && (bytes[0] == -103) && (bytes[1] == 1);

        }
        return result;
    }
}
