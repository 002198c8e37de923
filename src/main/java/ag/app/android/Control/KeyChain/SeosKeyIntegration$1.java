package ag.app.android.Control.KeyChain;

import java.util.HashMap;

/**
 * Metric logged when a Seos scan starts: one key with count 1.
 */
public class SeosKeyIntegration$1 extends HashMap<String, Integer> {
    public SeosKeyIntegration$1(SeosKeyIntegration seosKeyIntegration) {
        put("StartedScanningForSeosReaders", 1);
    }
}
