package apdu;

/**
 * Receives what a BLE scan controller reports.
 */
public interface ScanEventSink {
}
