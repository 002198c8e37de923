/* Stand-in for the TELMEREX mobile SDK's RfStateChange (not served): a state change of a radio
 * interface: what the transport does with it (ENABLE ... RESET) or what the app is told
 * (ACTIVATED ... UNKNOWN). */
package com.telmerex.mobile.sdk.device;

public enum RfStateChange {
    UNKNOWN,
    NOT_SUPPORTED,
    NOT_HARDWARE_ENABLED,
    HARDWARE_ENABLED,
    ACTIVATED,
    DEACTIVATED,
    ENABLE,
    DISABLE,
    PAUSE,
    CLOSE,
    RESET
}
