/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ScanMode (not served). */
package com.assaabloy.mobilekeys.api.ble;

public enum ScanMode {
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER
}
