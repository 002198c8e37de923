/* Stand-in for the TELMEREX mobile SDK's HceServiceManager (not served): the HCE (NFC card
 * emulation) library. It has no NFC engine of its own: on a device without NFC host card
 * emulation it reports HCE as not supported, and it never opens an HCE session. */
package com.telmerex.mobile.sdk.hce;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telmerex.mobile.sdk.transport.TransportTypes.AppIdMode;

public class HceServiceManager {
    public final Object lock = new Object();
    private final Context context;
    private final HceCallback callback;
    private boolean active;

    public HceServiceManager(Context context, HceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean isHceSupported() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public void start() {
        callback.onLibStateChanged(isHceSupported() ? HceTypes.HceState.HceStateInitialized : HceTypes.HceState.HceStateNotSupported);
    }

    /** No HCE session can be offered, so enabling fails. */
    public boolean enableService(long sessionId, AppIdMode kind) {
        return false;
    }

    public boolean disableService(long sessionId, AppIdMode kind) {
        return true;
    }

    /** The HCE service of a credential; none is ever offered. */
    public Object find(long sessionId, AppIdMode kind) {
        return null;
    }

    public void enable(long sessionId, AppIdMode kind) {
        throw new HceManagerException("NFC host card emulation is not available");
    }

    public void removeService(long sessionId, AppIdMode kind, boolean notify) {
    }

    /** Without an HCE session there is no reader to send to. */
    public boolean sendData(long sessionId, AppIdMode kind, byte[] data) {
        return false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isAvailable() {
        return isHceSupported() && active;
    }
}
