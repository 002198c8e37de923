/*
 * Metric map holding a single count of 1 for a presented Play Store review.
 */
package ag.app.android.Control.RateApp;

import java.util.HashMap;

public class PlayStoreReviewSuccessMetric extends HashMap<String, Integer> {
    public PlayStoreReviewSuccessMetric() {
        put("PresentedPlayStoreForReviewSuccess", 1);
    }
}
