package apdu;

/**
 * The BLE scanner a scan controller drives.
 */
public interface BleScanner {
}
