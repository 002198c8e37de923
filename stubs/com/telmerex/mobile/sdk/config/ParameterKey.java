/* Stand-in for the TELMEREX mobile SDK's ParameterKey (not served): the names of the parameters
 * handed to the plugin. */
package com.telmerex.mobile.sdk.config;

public enum ParameterKey {
    DEVICE_ID("deviceId"),
    POWER_LEVEL("powerLevel"),
    RSSI("rssi"),
    SDK_VERSION("sdkVersion");

    private final String key;

    ParameterKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
