package com.telmerex.mobile.sdk.ble;

import android.os.Handler;

/**
 * Lazily created singleton; creating it creates a Handler on the calling thread.
 */
public final class HandlerHolder {

    public static HandlerHolder instance;

    public HandlerHolder() {
        // The Handler itself is discarded. Creating it needs a Looper on the calling thread and
        // throws if that thread has none.
        new Handler();
    }

    /**
     * Synchronized so that only one instance is ever created.
     */
    public static synchronized HandlerHolder getInstance() {
        if (instance == null) {
            instance = new HandlerHolder();
        }
        return instance;
    }
}
