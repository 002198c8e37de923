/* Stand-in for the JustIN Mobile SDK's IJustinBleResultCallback (not served): told the lock's operation result byte of a finished opening. */
package com.oblevex.justinmobile.sdk.ble;

public interface IJustinBleResultCallback extends IJustinBleResultBaseCallbacks {
    void onSuccess(byte opResult);
}
