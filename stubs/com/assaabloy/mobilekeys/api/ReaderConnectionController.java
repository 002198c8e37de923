/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ReaderConnectionController (not served): scans for
 * Seos readers and opens one with the active key. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public interface ReaderConnectionController {

    boolean isScanning();

    void startScanning();

    void stopScanning();

    ScanConfiguration getScanConfiguration();

    void openReader(Reader reader, OpeningType openingType);
}
