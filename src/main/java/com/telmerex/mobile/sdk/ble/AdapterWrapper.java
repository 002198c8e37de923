/*
 * Gives the library one view of the Bluetooth adapter. On an emulator it holds a SimulatedAdapter
 * instead of the system adapter, and the choice is made once when the class loads. getAdapterState
 * reads the raw state integer from whichever source is in use and maps it onto the library's
 * AdapterState enum.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

/**
 * contains a reference to the Bluetooth Adapter (or a simulated one on an emulator) and provides access to it
 */
public final class AdapterWrapper {

    /**
     * Read once at class load, so every wrapper in the process uses the same source. Exactly one
     * of adapter and simulator is set per instance, and the other stays null.
     */
    public static final boolean useSimulator = EmulatorDetector.isEmulator();
    public BluetoothAdapter adapter;
    public SimulatedAdapter simulator;

    /**
     * On an emulator the manager is never consulted.
     */
    public AdapterWrapper(BluetoothManager manager) {
        if (useSimulator) {
            this.simulator = new SimulatedAdapter();
            return;
        }
        this.adapter = manager.getAdapter();
    }

    public BleStates.AdapterState getAdapterState() {
        int state;
        if (useSimulator) {
            state = this.simulator.state;
        } else {
            state = this.adapter.getState();
        }
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return BleStates.AdapterState.BleAdapterStateOff;
            case BluetoothAdapter.STATE_TURNING_ON:
                return BleStates.AdapterState.BleAdapterStateTurningOn;
            case BluetoothAdapter.STATE_ON:
                return BleStates.AdapterState.BleAdapterStateOn;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return BleStates.AdapterState.BleAdapterStateTurningOff;
            // Any value outside the four STATE_* constants reports Unknown instead of failing.
            default:
                return BleStates.AdapterState.BleAdapterStateUnknown;
        }
    }
}
