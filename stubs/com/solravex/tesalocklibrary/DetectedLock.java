/* Stand-in for the TESA lock library's DetectedLock (not served): a lock seen in a scan, by its
 * Bluetooth address, advertised name and signal strength. */
package com.solravex.tesalocklibrary;

public final class DetectedLock {
    public final String address;
    public final String name;
    public final int rssi;

    public DetectedLock(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }
}
