/* Stand-in for the JustIN Mobile SDK's IJustinBleResultAndDiscoverCallback (not served): IJustinBleResultCallback that is also told when a lock has been found. */
package com.oblevex.justinmobile.sdk.ble;

public interface IJustinBleResultAndDiscoverCallback extends IJustinBleResultCallback {
    void onPeripheralFound();
}
