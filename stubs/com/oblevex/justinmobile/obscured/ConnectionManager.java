/* Stand-in for the JustIN Mobile SDK's ConnectionManager (not served): connects to a found lock and runs a key session on it. */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface ConnectionManager {

    void connect2(MobileKey mobileKey, int timeout, ConnectionCallback callback);

    void setDeviceAddressProvider(BleScanResult deviceAddressProvider);

    void cancel();
}
