/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ScanConfiguration (not served): which readers a
 * scan looks for (lock service codes), how (scan mode) and how close they must be (RSSI
 * sensitivity). The root opening trigger is started while the controller scans. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.List;

public final class ScanConfiguration {

    public static final class RootOpeningTrigger {
        volatile boolean started;

        public boolean isStarted() {
            return started;
        }
    }

    private final List<Integer> lockServiceCodes = new ArrayList<>();
    private ScanMode scanMode = ScanMode.OPTIMIZE_PERFORMANCE;
    private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;
    private final RootOpeningTrigger rootOpeningTrigger = new RootOpeningTrigger();

    public synchronized void setLockServiceCodes(int... codes) {
        lockServiceCodes.clear();
        for (int code : codes) {
            lockServiceCodes.add(code);
        }
    }

    public synchronized List<Integer> getLockServiceCodes() {
        return new ArrayList<>(lockServiceCodes);
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setRssiSensitivity(RssiSensitivity rssiSensitivity) {
        this.rssiSensitivity = rssiSensitivity;
    }

    public RssiSensitivity getRssiSensitivity() {
        return rssiSensitivity;
    }

    public RootOpeningTrigger getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }
}
