/* Stand-in for the JustIN Mobile SDK's IJustinBleMobileKeyRetriever (not served): supplies the key once a lock has been found. */
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface IJustinBleMobileKeyRetriever {
    MobileKey retrieve();
}
