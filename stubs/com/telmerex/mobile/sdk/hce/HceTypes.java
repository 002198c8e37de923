/* Stand-in for the TELMEREX mobile SDK's HceTypes (not served): the states of the NFC adapter and
 * of the HCE library. */
package com.telmerex.mobile.sdk.hce;

public final class HceTypes {

    public enum NfcAdapterState {
        NfcAdapterStateOff,
        NfcAdapterStateOn
    }

    public enum HceState {
        HceStateUnknown,
        HceStateNotSupported,
        HceStateInitialized,
        HceStateEnabled,
        HceStateDisabled,
        HceStateConnected,
        HceStateDisconnected,
        HceStateData,
        HceStateData2,
        HceStateError
    }

    private HceTypes() {
    }
}
