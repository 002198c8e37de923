/* Stand-in for the JustIN Mobile SDK's IJustinBleResultBaseCallbacks (not served): told when an opening fails. */
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public interface IJustinBleResultBaseCallbacks {
    void onFailure(JustinException e);
}
