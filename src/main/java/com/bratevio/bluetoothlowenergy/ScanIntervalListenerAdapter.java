/*
 * Holds a BLEManager interval listener behind the scan thread's completion-callback interface, so
 * one can stand in for the other.
 */
package com.bratevio.bluetoothlowenergy;

import app.bluetooth.scan.ScanThread;

public class ScanIntervalListenerAdapter implements ScanThread.ScanCompletionCallback {
    public final BLEManager.OnScanIntervalCompletedListener listener;

    public ScanIntervalListenerAdapter(BLEManager.OnScanIntervalCompletedListener listener) {
        this.listener = listener;
    }
}
