/*
 * Base for key connections. It holds the Android context, BLE service, shared ConnectionState,
 * mobile key and the GATT broadcast receiver that subclasses create. A reset clears the running
 * and connected flags and drops the receiver registration.
 */
package com.oblevex.justinmobile.obscured;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.model.MobileKey;

public abstract class AbstractKeyConnection implements Connection {
    public Context context;
    public BroadcastReceiver gattReceiver;
    public boolean active = true;
    public ConnectionState connectionState;
    public JustinBleService bleService;

    public MobileKey mobileKey;

    public AbstractKeyConnection(Context context, JustinBleService justinBleService, ConnectionState connectionState) {
        this.context = context;
        this.bleService = justinBleService;
        this.connectionState = connectionState;
    }

    public void resetConnection() {
        connectionState.setRunning(false);
        connectionState.setConnected(false);
        unregisterReceiver();
    }

    /**
     * Every exception is swallowed and reported as false, such as Android's
     * IllegalArgumentException for a receiver that is not registered.
     */
    public boolean unregisterReceiver() {
        try {
            context.unregisterReceiver(gattReceiver);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
