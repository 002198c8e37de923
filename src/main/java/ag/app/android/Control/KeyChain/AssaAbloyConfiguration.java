/*
 * Static holders for the mobile-keys API and BLE scan configurations, shared process-wide and null
 * until assigned.
 */
package ag.app.android.Control.KeyChain;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class AssaAbloyConfiguration {
    public static ApiConfiguration apiConfiguration;
    public static ScanConfiguration scanConfiguration;
}
