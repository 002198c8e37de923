/* Stand-in for the JustIN Mobile SDK's IJustinBleResultAndDiscoverCallbacks (not served): IJustinBleResultCallbacks that is also told when a lock has been found. */
package com.oblevex.justinmobile.sdk.ble;

public interface IJustinBleResultAndDiscoverCallbacks extends IJustinBleResultCallbacks {
    void onPeripheralFound();
}
