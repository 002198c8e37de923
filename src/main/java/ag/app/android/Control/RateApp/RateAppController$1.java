package ag.app.android.Control.RateApp;

import java.util.HashMap;

/**
 * A one-entry metric map, PresentedPlayStoreForReviewSuccess = 1, filled in the constructor.
 */
public class RateAppController$1 extends HashMap<String, Integer> {
    public RateAppController$1() {
        put("PresentedPlayStoreForReviewSuccess", 1);
    }
}
