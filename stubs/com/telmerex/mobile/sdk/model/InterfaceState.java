/* Stand-in for the TELMEREX mobile SDK's InterfaceState (not served). */
package com.telmerex.mobile.sdk.model;

public enum InterfaceState {
    InterfaceStateConnected,
    InterfaceStateDisabled,
    InterfaceStateDisconnected,
    InterfaceStateEnabled,
    InterfaceStateErrorGeneral,
    InterfaceStateErrorNotActivated,
    InterfaceStateErrorNotSupported,
    InterfaceStateInitDone,
    InterfaceStateUnknown
}
