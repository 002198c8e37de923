/* Stand-in for the TELMEREX mobile SDK's BleScanner (not served): scanning for readers and
 * advertising the phone's services, as LollipopBleScanner and LeScanner do it. */
package com.telmerex.mobile.sdk.ble;

import java.util.ArrayList;
import java.util.UUID;

public interface BleScanner {

    boolean startScan(ArrayList<UUID> serviceUuids);

    boolean restartScan();

    boolean stopScan();

    boolean startAdvertising(ArrayList<UUID> serviceUuids, BleLibConfig.PowerLevel powerLevel);

    boolean stopAdvertising();
}
