package ag.app.android.Control.RateApp;

import java.util.HashMap;

/**
 * Metric logged when the in-app review flow completed: one key with count 1.
 */
public class RateAppSuccessMetric extends HashMap<String, Integer> {
    public RateAppSuccessMetric() {
        put("PresentedInAppReviewSuccess", 1);
    }
}
