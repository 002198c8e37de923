/* Stand-in for the TELMEREX mobile SDK's ParameterKey (not served). */
package com.telmerex.mobile.sdk.config;

public enum ParameterKey {
    DEVICE_ID,
    POWER_LEVEL,
    RSSI,
    SDK_VERSION
}
