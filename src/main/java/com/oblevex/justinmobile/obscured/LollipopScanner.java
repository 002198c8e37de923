/*
 * Runs BLE scans through the Android 5.0 BluetoothLeScanner API. startScan begins a low-latency
 * scan with an empty filter list, so no advertiser is filtered out. The shared scanCallback passes
 * each single or batched result that carries raw scan-record bytes to onLeDeviceFound.
 * stopScanning must pass that same callback object to end the scan.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class LollipopScanner extends ScannerBase {

    public Logger logger = Loggers.getLogger(LollipopScanner.class);

    public LollipopScanner(Context context) throws JustinException {
        super(context);
    }

    /**
     * Stop the scanning process
     */
    @Override
    public void stopScanning() {
        // getBluetoothLeScanner returns null when Bluetooth is off, and stopping is then skipped.
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void startScan() {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        List<ScanFilter> filters = new ArrayList<>();

        logger.warn("Starting post Lollipop scanning...");
        scanner.startScan(filters, settings, scanCallback);
    }

    public ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results)
                handleResult(result);
        }

        // Failures go only to the base callback; nothing reaches onLeDeviceFound or the log.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            handleResult(result);
        }

        // Results whose scan record or raw bytes are null are dropped, because onLeDeviceFound
        // takes the advertisement bytes along with RSSI and device.
        public final void handleResult(ScanResult result) {
            int rssi = result.getRssi();
            BluetoothDevice device = result.getDevice();
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord != null && scanRecord.getBytes() != null) {
                onLeDeviceFound(rssi, device, scanRecord.getBytes());
            }
        }
    };
}
