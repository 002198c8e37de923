/* Stand-in for the ASSA ABLOY Mobile Keys SDK's Reader (not served): a Seos reader seen in a scan,
 * with its lock service code and the signal strength it was last seen with. */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothDevice;

public final class Reader {
    final BluetoothDevice device;
    final int lockServiceCode;
    volatile int rssi;
    final RssiSensitivity sensitivity;

    Reader(BluetoothDevice device, int lockServiceCode, int rssi, RssiSensitivity sensitivity) {
        this.device = device;
        this.lockServiceCode = lockServiceCode;
        this.rssi = rssi;
        this.sensitivity = sensitivity;
    }

    public int rssi() {
        return rssi;
    }

    public boolean isInRange(OpeningType openingType) {
        return rssi >= sensitivity.minimumRssi;
    }

    @Override
    public String toString() {
        return "Reader{" + device.getAddress() + ", lockServiceCode=" + lockServiceCode + ", rssi=" + rssi + "}";
    }
}
