/* Stand-in for the TELMEREX mobile SDK's RfInterfaceState (not served): the state of a radio interface. */
package com.telmerex.mobile.sdk.api.types;

public enum RfInterfaceState {
    UNKNOWN,
    NOT_SUPPORTED,
    NOT_HARDWARE_ENABLED,
    HARDWARE_ENABLED,
    ACTIVATED,
    DEACTIVATED
}
