/*
 * Decides when a Bluetooth LE scan starts or stops, and leaves the actual scanning, the connection
 * state and data sending to a subclass. scheduleScan posts startScanTask with zero delay, but only
 * while BLE is enabled. That task turns scanning on only if no connection exists when it runs.
 * rescheduleScan cancels the pending start and stop tasks before it posts a new start.
 */
package apdu;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BleScanController {

    private static final Logger logger = LoggerFactory.getLogger(BleScanController.class);

    private final TaskScheduler scheduler;
    private final Context context;
    private final BleScanner scanner;
    private final ScanEventSink eventSink;

    /**
     * Both tasks are built once and kept in final fields, so cancelPendingTasks hands the
     * scheduler the same instances that scheduleScan posted.
     */
    private final Runnable startScanTask;
    private final Runnable stopScanTask;

    public BleScanController(TaskScheduler scheduler, Context context, BleScanner scanner, ScanEventSink
            eventSink) {
        this.scheduler = scheduler;
        this.context = context;
        this.scanner = scanner;
        this.eventSink = eventSink;

        startScanTask = () -> {
            // isConnected is checked when the task runs, not when it is posted, so a link made
            // during the wait keeps scanning off.
            if (!isConnected()) {
                setScanning(true);
            }
        };
        stopScanTask = () -> {
            // isScanning is checked first, so a run while scanning is already stopped calls
            // nothing on the subclass.
            if (isScanning()) {
                setScanning(false);
            }
        };
    }

    public void cancelScheduledScan() {
        cancelPendingTasks();
    }

    public BleScanner getScanner() {
        return scanner;
    }


    public void rescheduleScan() {
        cancelPendingTasks();
        scheduleScan();
    }

    public abstract void setScanning(boolean scanning);

    public void scheduleScan() {
        // With BLE disabled nothing is posted, and no pending task is cancelled either.
        if (!BleSupportHelper.isBleEnabled(context)) {

            return;
        }
        scheduler.schedule(startScanTask, 0L);
    }

    public abstract boolean isScanning();

    public ScanEventSink getEventSink() {
        return eventSink;
    }

    public void cancelPendingTasks() {
        scheduler.cancelTask(startScanTask);
        scheduler.removeTask(stopScanTask);
    }

    public BluetoothManager getBluetoothManager() {
        return context.getSystemService(BluetoothManager.class);
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }

    public void startScanning() {
        scheduleScan();
    }

    public abstract boolean isConnected();

    public Context getContext() {
        return context;
    }

    public abstract boolean sendData(String name, byte[] data);
}
