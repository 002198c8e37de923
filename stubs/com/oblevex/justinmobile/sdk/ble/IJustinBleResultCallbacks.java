/* Stand-in for the JustIN Mobile SDK's IJustinBleResultCallbacks (not served): told the Result of a finished opening. */
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.model.Result;

public interface IJustinBleResultCallbacks extends IJustinBleResultBaseCallbacks {
    void onSuccess(Result result);
}
