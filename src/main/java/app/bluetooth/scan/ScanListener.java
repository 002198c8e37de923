package app.bluetooth.scan;

/**
 * A receiver of the BLE scan results BleScanner runs; the scan thread drives DeviceScanCallback
 * instances through it.
 */
public interface ScanListener {
}
