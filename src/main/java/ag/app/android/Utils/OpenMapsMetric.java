package ag.app.android.Utils;

import java.util.HashMap;

/**
 * Metric logged when the user opens a place in the maps app: one key with count 1.
 */
public class OpenMapsMetric extends HashMap<String, Integer> {
    public OpenMapsMetric() {
        put("DidOpenMaps", 1);
    }
}
