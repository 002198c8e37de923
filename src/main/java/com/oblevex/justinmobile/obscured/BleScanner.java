package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.os.Handler;

/**
 * Manages BLE scanner states.
 */
public class BleScanner {

    public interface ScanListener {
        void onDeviceFound(BleScanResult result);
    }

    public ScannerBase scanner;
    public Context context;

    public BleScanner(Context context) {
        this.context = context;
    }

    /**
     * Cancels recurring actions of any kind in place on the scanner.
     */
    public void stop() {
        // Stops all the repetitive events, such as scan.
        ScannerBase scanner = this.scanner;
        // The flag is cleared first so the scan task and queued device callbacks, which both check
        // it, return early. Then the platform scan stops and collected devices are dropped.
        if (scanner != null) {
            scanner.scanning.set(false);
            scanner.stopScanning();
            scanner.deviceList.devices.clear();
            Handler handler = scanner.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
