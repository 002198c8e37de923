/*
 * Wraps the MobileKey passed to startOpening and returns the same instance on every retrieve,
 * including retries.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.ble.IJustinBleMobileKeyRetriever;
import com.oblevex.justinmobile.sdk.model.MobileKey;

class StaticKeyRetriever implements IJustinBleMobileKeyRetriever {
    public final MobileKey key;

    public StaticKeyRetriever(MobileKey key) {
        this.key = key;
    }

    @Override
    public MobileKey retrieve() {
        return key;
    }
}
