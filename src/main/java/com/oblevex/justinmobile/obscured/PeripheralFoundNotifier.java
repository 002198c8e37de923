/*
 * Runnable posted when the scan finds a peripheral; it tells either discover callback type that a
 * device was found, checking IJustinBleResultAndDiscoverCallback first. The callbacks stay set, so
 * the final result can still be delivered afterwards.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallback;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultBaseCallbacks;

class PeripheralFoundNotifier implements Runnable {
    public final AbstractJustinBleFacade facade;

    public PeripheralFoundNotifier(AbstractJustinBleFacade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        IJustinBleResultBaseCallbacks callbacks = facade.startProcessCallbacks;
        if (callbacks != null) {
            if (callbacks instanceof IJustinBleResultAndDiscoverCallback) {
                ((IJustinBleResultAndDiscoverCallback) callbacks)
                        .onPeripheralFound();
            } else {
                if (callbacks instanceof IJustinBleResultAndDiscoverCallbacks) {
                    ((IJustinBleResultAndDiscoverCallbacks) callbacks)
                            .onPeripheralFound();
                }
            }
        }
    }
}
