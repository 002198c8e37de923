/* Stand-in for the ASSA ABLOY Mobile Keys SDK's RssiSensitivity (not served): how weak a reader's
 * signal may be for it to count as in proximity range. */
package com.assaabloy.mobilekeys.api.ble;

public enum RssiSensitivity {
    HIGH(-85),
    NORMAL(-75),
    LOW(-65);

    /** Lowest RSSI (dBm) still in range. */
    public final int minimumRssi;

    RssiSensitivity(int minimumRssi) {
        this.minimumRssi = minimumRssi;
    }
}
