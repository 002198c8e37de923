/* Stand-in for the TELMEREX mobile SDK's BleHceStatus (not served): whether BLE and NFC HCE are
 * supported, enabled or active, depending on what it is used for. The other field names are the
 * names the SDK reads the same two flags by. */
package com.telmerex.mobile.sdk.common;

import org.json.JSONException;
import org.json.JSONObject;

public class BleHceStatus {
    public final boolean ble;
    public final boolean hce;
    public final boolean bleSupported;
    public final boolean nfcHceSupported;
    public final boolean bleEnabled;
    public final boolean hceEnabled;
    public final boolean bleActive;
    public final boolean hceActive;

    public BleHceStatus(boolean ble, boolean hce) {
        this.ble = this.bleSupported = this.bleEnabled = this.bleActive = ble;
        this.hce = this.nfcHceSupported = this.hceEnabled = this.hceActive = hce;
    }

    public static JSONObject toJson(BleHceStatus status) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ble", status.ble);
        json.put("hce", status.hce);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleHceStatus && ((BleHceStatus) o).ble == ble && ((BleHceStatus) o).hce == hce;
    }

    @Override
    public int hashCode() {
        return (ble ? 2 : 0) + (hce ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BleHceStatus{ble=" + ble + ", hce=" + hce + "}";
    }
}
