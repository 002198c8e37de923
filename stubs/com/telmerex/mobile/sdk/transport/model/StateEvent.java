/* Stand-in for the TELMEREX mobile SDK's StateEvent (not served). */
package com.telmerex.mobile.sdk.transport.model;

public enum StateEvent {
    LibStateConnected,
    LibStateDisabled,
    LibStateDisconnected,
    LibStateEnabled,
    LibStateErrorGeneral,
    LibStateErrorNotActivated,
    LibStateErrorNotSupported,
    LibStateInitDone,
    LibStateUnknown
}
