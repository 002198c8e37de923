/*
 * Metric map created with one entry, DidStartScanningForLock mapped to 1; the integration passed
 * in is only stored.
 */
package ag.app.android.Control.KeyChain;

import java.util.HashMap;

public class ScanStartedStatistics extends HashMap<String,Integer>
{
    private final SeosKeyIntegration integration;

    public ScanStartedStatistics(SeosKeyIntegration integration) {
        this.integration= integration;
        put("DidStartScanningForLock",1);
    }
}
