/* Stand-in for the TELMEREX mobile SDK's HceCallback (not served): told by the HCE library about
 * NFC transactions, data and its own state. */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.transport.TransportTypes.AppIdMode;

import java.util.UUID;

public interface HceCallback {

    void onTransactionStarted(long accessToken, AppIdMode kind);

    void onTransactionEnded(long accessToken, AppIdMode kind);

    void onAdapterStateChanged(HceTypes.NfcAdapterState state);

    void onDataReceived(long accessToken, AppIdMode kind, byte[] data, UUID uuid);

    void onDataSent(long accessToken, AppIdMode kind, byte[] data, UUID uuid);

    void onSessionEvent(long accessToken, AppIdMode kind, UUID uuid);

    void onLibStateChanged(HceTypes.HceState state);

    void onFieldOn(long accessToken, AppIdMode kind);

    void onFieldOff(long accessToken, AppIdMode kind);
}
