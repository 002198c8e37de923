/* Stand-in for the TELMEREX mobile SDK's ScanListener (not served): told about scan results and
 * the advertising state. The default methods are the names the scanners report some events by. */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseSettings;

public interface ScanListener {

    void onScanStateChanged(int scanState);

    void onDeviceFound(BluetoothDevice device, int signalStrength, byte[] scanRecord);

    void onAdvertiseStarted(AdvertiseSettings settingsInEffect);

    void handleStatus(int errorCode);

    default void onScanFailed(int errorCode) {
        handleStatus(errorCode);
    }

    default void onAdvertiseFailed(int errorCode) {
        handleStatus(errorCode);
    }
}
