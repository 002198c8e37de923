/*
 * Declares one call that starts opening a lock with a mobile key and reports back through the
 * given callbacks.
 */
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface JustinBleFacade {

    void startOpening(MobileKey mk, IJustinBleResultAndDiscoverCallbacks callbacks);

}
