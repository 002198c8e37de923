/*
 * Starts a continuous BLE scan thread unless one is already active. The new thread is wired to the
 * most recently registered listener and to the scanner's interval callback. startScan is
 * synchronized on the scanner, so two concurrent calls cannot both create threads.
 */
package app.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import app.util.math.StringBuilders;

import java.util.ArrayList;

public class BleScanner {
    public static BleScanner instance;
    public final ArrayList<ScanListener> listeners = new ArrayList();
    public ScanThread scanThread = null;
    public ScanThread.ScanCompletionCallback intervalCallback = null;
    public final BluetoothManager bluetoothManager;

    public BleScanner(BluetoothManager bluetoothManager, ScanListener scanListener) {
        this.bluetoothManager = bluetoothManager;
        this.listeners.add(scanListener);
    }

    public synchronized void startScan() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
        // A live, uninterrupted, scanning thread turns a repeat call into a no-op; a stopped or
        // interrupted thread is replaced.
        if (this.scanThread != null && this.scanThread.isScanning() &&
                !this.scanThread.isInterrupted()) {
            StringBuilders.of("BluetoothScan[").append(this.scanThread.id).append("]");
            return;
        }
        // The cast requires the last listener to be a DeviceScanCallback. The constructor adds one
        // listener, so the list has an element unless it is emptied.
        synchronized (this.listeners) {
            // The most recently registered listener drives the new scan thread
            this.scanThread = new ContinuousScanThread(bluetoothAdapter, (DeviceScanCallback) this.listeners.get(this.listeners.size() - 1));
        }
        StringBuilders.of("BluetoothScan[").append(this.scanThread.id).append("]");
        // The callback is copied before start, so the thread has it from its first interval; later
        // changes to this field do not reach the running thread.
        scanThread.intervalCallback = intervalCallback;
        scanThread.start();
    }
}
