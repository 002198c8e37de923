/*
 * Runs repeated BLE scan cycles until interrupted. Each cycle starts a low-latency scan for every
 * callback and waits scanDurationMs. It then stops the scans, notifies the interval listener,
 * delivers and clears buffered devices, and pauses pauseDurationMs. An interrupt during the scan
 * wait stops the scans, flushes and exits; other exit paths skip the flush. On exit running
 * becomes false and device lists are cleared. Every access to scanCallbacks synchronizes on the
 * list.
 */
package app.bluetooth.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import app.util.math.StringBuilders;

import com.bratevio.bluetoothlowenergy.BLEManagerIntervalCallback;
import com.solravex.tesalocklibrary.LockScanIntervalListener;

import java.util.ArrayList;

@TargetApi(21)
public class ContinuousScanThread extends ScanThread {
    public final ArrayList<DeviceScanCallback> scanCallbacks = new ArrayList();
    /**
     * Starts true so isScanning reports true between construction and start, which keeps
     * BleScanner from creating a second thread.
     */
    public boolean running = true;

    public ContinuousScanThread(BluetoothAdapter bluetoothAdapter, DeviceScanCallback deviceScanCallback) {
        super(bluetoothAdapter);
        synchronized (ContinuousScanThread.this.scanCallbacks) {
            ContinuousScanThread.this.scanCallbacks.add(deviceScanCallback);
        }
    }

    @Override
    public boolean isScanning() {
        return running;
    }

    @Override
    public final void run() {
        running = true;
        StringBuilders.of("BluetoothScan[").append(id).append("]");
        // The empty filter list applies no filtering, so every advertisement reaches the
        // callbacks.
        final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        final ArrayList<ScanFilter> scanFilters = new ArrayList<>();
        // The scanner may be null, for example when Bluetooth is off; the loop then only sleeps
        // through each scan window without scanning.
        final BluetoothLeScanner scanner = this.bluetoothAdapter.getBluetoothLeScanner();
        while (!isInterrupted()) {
            StringBuilders.of("BluetoothScan[").append(super.id).append("]");
            synchronized (this.scanCallbacks) {
                // Only the most recently added callback is kept
                if (this.scanCallbacks.size() > 1) {
                    DeviceScanCallback tmp = this.scanCallbacks.get(this.scanCallbacks.size() - 1);
                    this.scanCallbacks.clear();
                    this.scanCallbacks.add(tmp);
                }
                // Setting the flag lets onScanResult forward results again after the previous
                // cycle's flushDevices cleared it.
                for (DeviceScanCallback callback : this.scanCallbacks)
                    callback.scanning.set(true);
            }
            try {
                try {
                    if (scanner != null)
                        synchronized (this.scanCallbacks) {
                            for (DeviceScanCallback intervalCallback : this.scanCallbacks) {
                                scanner.startScan(scanFilters, scanSettings, intervalCallback);
                            }
                        }
                    // Checked after starting, so an interrupt that arrived during startScan stops
                    // the scans before the thread sleeps.
                    if (isInterrupted()) {
                        synchronized (this.scanCallbacks) {
                            if (scanner != null)
                                for (DeviceScanCallback scanCallback : this.scanCallbacks)
                                    scanner.stopScan(scanCallback);
                            for (DeviceScanCallback callback : this.scanCallbacks)
                                callback.flushDevices();
                        }
                        break;
                    }
                    // With the defaults, a 4000 ms scan window plus a 1000 ms pause makes one
                    // cycle take about 5 seconds.
                    Thread.sleep(scanDurationMs);
                } catch (InterruptedException unused3) {
                    synchronized (ContinuousScanThread.this.scanCallbacks) {
                        if (scanner != null) {
                            for (DeviceScanCallback deviceScanCallback : ContinuousScanThread.this.scanCallbacks)
                                scanner.stopScan(deviceScanCallback);
                        }
                        for (DeviceScanCallback ageCallback : ContinuousScanThread.this.scanCallbacks)
                            ageCallback.flushDevices();
                    }
                    break;
                }
                // With no scanner, stopping, notifying, flushing and pausing are all skipped, so
                // cycles last only scanDurationMs and the interval listener is never called.
                if (scanner != null) {
                    synchronized (this.scanCallbacks) {
                        try {
                            for (DeviceScanCallback scanCallback : this.scanCallbacks)
                                scanner.stopScan(scanCallback);
                        } catch (IllegalStateException unused) {
                            unused.printStackTrace();
                        }
                    }
                    // The cast expects a BLEManagerIntervalCallback whose intervalListener is a
                    // LockScanIntervalListener; a ClassCastException here is not caught and ends the thread.
                    if (intervalCallback != null) {
                        // Tell the owner that one scan interval has finished
                        ((LockScanIntervalListener) ((BLEManagerIntervalCallback) intervalCallback).intervalListener).onScanIntervalCompleted();
                    }
                    synchronized (this.scanCallbacks) {
                        for (DeviceScanCallback scanCallback : this.scanCallbacks) {
                            // Flushing first delivers the buffered devices and clears the scanning
                            // flag; clearing then empties the buffer for the next cycle.
                            scanCallback.flushDevices();
                            scanCallback.clearDevices();
                        }
                    }
                    try {
                        if (isInterrupted()) {
                            break;
                        }
                        Thread.sleep(pauseDurationMs);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
                try {
                    Thread.sleep(pauseDurationMs);
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
        }
        // Reached on every loop exit, so isScanning turns false and BleScanner may start a new
        // thread.
        running = false;
        StringBuilders.of("BluetoothScan[").append(id).append("]");
        synchronized (ContinuousScanThread.this.scanCallbacks) {
            for (DeviceScanCallback ageCallback : ContinuousScanThread.this.scanCallbacks)
                ageCallback.clearDevices();
        }
    }
}
