/*
 * Supplies no key: retrieve always returns null.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.ble.IJustinBleMobileKeyRetriever;
import com.oblevex.justinmobile.sdk.model.MobileKey;

class EmptyKeyRetriever implements IJustinBleMobileKeyRetriever {
    @Override
    public MobileKey retrieve() {
        return null;
    }
}
