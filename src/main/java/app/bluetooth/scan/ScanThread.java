/*
 * Base for scan threads that gives each instance a sequential id and holds the Bluetooth adapter.
 * It keeps an interrupted flag that stays set, alongside Thread's own interrupt status. Subclasses
 * report their state through isScanning.
 */
package app.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ScanThread extends Thread{

    public interface ScanCompletionCallback {
    }
    /**
     * Ids start at 1 and increase by one for each constructed thread.
     */
    public static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Static, so a change applies to every scan thread at its next sleep.
     */
    public static long scanDurationMs = 4000;
    public static long pauseDurationMs = 1000;
    public final BluetoothAdapter bluetoothAdapter;
    public final int id;
    public final AtomicBoolean interrupted = new AtomicBoolean(false);
    public ScanCompletionCallback intervalCallback;
    public abstract boolean isScanning();

    public ScanThread(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.id = threadCounter.getAndAdd(1);
    }

    @Override
    public final void interrupt() {
        // The flag stays true after catching InterruptedException clears Thread's own status, so
        // isInterrupted keeps reporting true.
        interrupted.set(true);
        super.interrupt();
    }

    @Override
    public final boolean isInterrupted() {
        return super.isInterrupted() || interrupted.get();
    }


}
