/* Stand-in for the TELMEREX mobile SDK's TransportKind (not served). */
package com.telmerex.mobile.sdk.transport.model;

public enum TransportKind {
    LibSourceHce
}
