/*
 * Runnable posted on the facade's main handler that delivers a successful opening to the stored
 * callbacks and then clears them.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultBaseCallbacks;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultCallback;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultCallbacks;
import com.oblevex.justinmobile.sdk.model.Result;

class OpeningSuccessNotifier implements Runnable {
    public final AbstractJustinBleFacade facade;
    public final AuditTrail result;

    public OpeningSuccessNotifier(AbstractJustinBleFacade facade, AuditTrail result) {
        this.facade = facade;
        this.result = result;
    }

    @Override
    public void run() {
        IJustinBleResultBaseCallbacks callbacks = facade.startProcessCallbacks;
        if (callbacks != null) {
            // IJustinBleResultCallback receives only the status byte, IJustinBleResultCallbacks
            // receives the full Result, and other callback types receive nothing but are still
            // cleared.
            if (callbacks instanceof IJustinBleResultCallback) {
                ((IJustinBleResultCallback) callbacks).onSuccess(result.status.byteValue());
            } else if (callbacks instanceof IJustinBleResultCallbacks) {
                Result bytes = result.toResult();
                ((IJustinBleResultCallbacks) callbacks).onSuccess(bytes);
            }
            facade.startProcessCallbacks = null;
        }
    }
}
