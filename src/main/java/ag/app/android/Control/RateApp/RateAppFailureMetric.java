package ag.app.android.Control.RateApp;

import java.util.HashMap;

/**
 * Metric logged when the in-app review flow failed: one key with count 1.
 */
public class RateAppFailureMetric extends HashMap<String, Integer> {
    public RateAppFailureMetric() {
        put("PresentedInAppReviewFailed", 1);
    }
}
