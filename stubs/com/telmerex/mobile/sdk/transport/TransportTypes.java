/* Stand-in for the TELMEREX mobile SDK's TransportTypes (not served). */
package com.telmerex.mobile.sdk.transport;

public enum TransportTypes {
    AppIdMode,
    StateEvent,
    TransportKind
}
