/* Stand-in for the bratevio BLE library's BLEManager$e (not served): the scan thread's
 * interval callback; val$a is the listener BLEManager.startScan was given. */
package com.bratevio.bluetoothlowenergy;

public class BLEManager$e extends ScanIntervalListenerAdapter {
    public final Object val$a;

    public BLEManager$e(BLEManager.OnScanIntervalCompletedListener listener) {
        super(listener);
        this.val$a = listener;
    }
}
