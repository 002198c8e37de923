/* Stand-in for the JustIN Mobile SDK's LegacyConnectionManager (not served): the connection flow for locks that advertise the JustIN service UUID; it reads the lock's protocol info straight after service discovery (BleConnectionHandler). */
package com.oblevex.justinmobile.obscured;

import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

public class LegacyConnectionManager extends BleConnectionHandler {

    public LegacyConnectionManager(Context context, JustinBleService bleService, BleScanResult peripheral) {
        super(context, bleService, peripheral);
    }
}
