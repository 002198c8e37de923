/*
 * Forwards BLE scan results through the BLEManagerScanCallback that a subclass must be. Live
 * results are passed on only while the scanning flag is set. ContinuousScanThread sets that flag
 * at each cycle start. flushDevices clears the flag and redelivers the buffered device list, and
 * clearDevices empties that list.
 */
package app.bluetooth.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.bratevio.bluetoothlowenergy.BLEManagerScanCallback;
import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Results are forwarded by casting this to BLEManagerScanCallback, so every subclass must be one; any
 * other subclass throws ClassCastException.
 */
@TargetApi(21)
public abstract class DeviceScanCallback extends ScanCallback implements ScanListener {
    public final List<ScannedDevice> devices = new ArrayList<ScannedDevice>();
    public AtomicBoolean scanning = new AtomicBoolean();


    public void clearDevices() {
        // Locking the list keeps a clear from overlapping a flush iteration.
        synchronized (this.devices) {
            devices.clear();
        }
    }

    public void flushDevices() {
        // The flag is cleared first, so results arriving during delivery, and until the next cycle
        // starts, are dropped.
        scanning.set(false);
        synchronized (this.devices) {
            for (ScannedDevice device : this.devices) {
                ((BLEManagerScanCallback) this).deliver(device);
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        super.onScanResult(callbackType, scanResult);
        // Results outside a scan window are discarded.
        if (!scanning.get()) return;
        // A missing scan record becomes an empty byte array, so ScannedDevice always receives
        // non-null bytes.
        ScannedDevice scannedDevice = new ScannedDevice(scanResult.getDevice(), scanResult.getRssi(), scanResult.getScanRecord() != null ? scanResult.getScanRecord().getBytes() : new byte[0]);
        ((BLEManagerScanCallback) this).deliver(scannedDevice);
    }
}
