/* Stand-in for the TESA lock library's scan interval listener (not served): the listener the lock
 * manager hands to each BLE scan; the scan thread calls it when a scan interval ends. */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.BLEManager;

public abstract class LockScanIntervalListener implements BLEManager.OnScanIntervalCompletedListener {
}
