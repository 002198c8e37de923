/* Stand-in for the TELMEREX mobile SDK's TransportTypes (not served): the kinds, states and
 * addressing modes a radio transport reports in. */
package com.telmerex.mobile.sdk.transport;

public final class TransportTypes {

    public enum TransportKind {
        BLE,
        HCE
    }

    public enum StateEvent {
        UNKNOWN,
        INIT_DONE,
        ENABLED,
        DISABLED,
        CONNECTED,
        DISCONNECTED,
        ERROR_NOT_ACTIVATED,
        ERROR_NOT_SUPPORTED,
        ERROR_GENERAL
    }

    public enum AppIdMode {
        ProjectIdMode,
        MobileAppIdMode
    }

    private TransportTypes() {
    }
}
