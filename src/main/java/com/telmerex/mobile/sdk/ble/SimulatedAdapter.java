/*
 * Emulator replacement for the system adapter. AdapterWrapper reads its state and
 * multipleAdvSupported fields directly, and instances start Off with multiple advertisement
 * supported.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;

public final class SimulatedAdapter {

    static {
        HandlerHolder.getInstance();
    }

    public boolean multipleAdvSupported = false;
    public int state = BluetoothAdapter.STATE_OFF;

    public SimulatedAdapter() {
        this.state = BluetoothAdapter.STATE_OFF;
        this.multipleAdvSupported = true;
    }

    public interface Callback2 {
    }

}
