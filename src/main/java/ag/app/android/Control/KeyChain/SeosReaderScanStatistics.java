package ag.app.android.Control.KeyChain;

import java.util.HashMap;

/**
 * Metric logged when a Seos scan starts: one key with count 1.
 */
public class SeosReaderScanStatistics extends HashMap<String, Integer> {
    public SeosReaderScanStatistics(SeosKeyIntegration seosKeyIntegration) {
        put("StartedScanningForSeosReaders", 1);
    }
}
