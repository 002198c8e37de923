/* Stand-in for the JustIN Mobile SDK's BluenetConnectionManager (not served): the connection flow for locks that advertise Salto manufacturer data; it writes the app protocol before reading the lock's protocol info (BleMasterFlow). */
package com.oblevex.justinmobile.obscured;

import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

public class BluenetConnectionManager extends BleMasterFlow {

    public BluenetConnectionManager(Context context, JustinBleService bleService, BleScanResult peripheral) {
        super(context, bleService, peripheral);
    }
}
