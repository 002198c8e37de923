/* Stand-in for the ASSA ABLOY Mobile Keys SDK's BleSupportHelper (not served). */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BleSupportHelper {

    private BleSupportHelper() {
    }

    /** True when the device has Bluetooth and it is switched on. */
    public static boolean isBleEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
