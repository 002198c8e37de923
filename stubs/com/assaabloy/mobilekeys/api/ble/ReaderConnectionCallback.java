/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ReaderConnectionCallback (not served): registers a
 * listener for reader sessions; the events reach it on the main thread. The context is the one
 * the reader scans run with. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

public final class ReaderConnectionCallback {
    private final Context context;
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        this.listener = listener;
        ReaderConnectionControllerImpl controller =
                (ReaderConnectionControllerImpl) MobileKeysApi.getInstance().getReaderConnectionController();
        controller.addListener(context, listener);
    }

    public void unregisterReceiver() {
        if (listener != null) {
            ((ReaderConnectionControllerImpl) MobileKeysApi.getInstance().getReaderConnectionController())
                    .removeListener(listener);
            listener = null;
        }
    }
}
