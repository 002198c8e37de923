/*
 * Legacy LE scanner whose stop passes leScanCallback to stopLeScan; that field must hold the same
 * callback instance the platform scan was started with.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

@TargetApi(18)
final class LeScanner extends ScannerBase {

    public BluetoothAdapter.LeScanCallback leScanCallback;

    @Override
    public void stopScanning() {
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    protected LeScanner() throws JustinException {
        super(null);
    }
}
