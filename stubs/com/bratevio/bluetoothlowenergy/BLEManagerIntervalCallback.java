/* Stand-in for the bratevio BLE library's interval callback (not served): the scan thread's
 * interval callback; intervalListener is the listener BLEManager.startScan was given. */
package com.bratevio.bluetoothlowenergy;

public class BLEManagerIntervalCallback extends ScanIntervalListenerAdapter {
    public final Object intervalListener;

    public BLEManagerIntervalCallback(BLEManager.OnScanIntervalCompletedListener listener) {
        super(listener);
        this.intervalListener = listener;
    }
}
