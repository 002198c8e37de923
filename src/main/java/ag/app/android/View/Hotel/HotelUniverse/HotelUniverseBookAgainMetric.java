package ag.app.android.View.Hotel.HotelUniverse;

import java.util.HashMap;

/**
 * Metric map holding one entry, HotelUniverseDidTapBookAgain, counted as 1.
 */
public class HotelUniverseBookAgainMetric extends HashMap<String, Integer> {
    public final HotelUniverseActivity activity;

    public HotelUniverseBookAgainMetric(HotelUniverseActivity activity) {
        this.activity = activity;
        put("HotelUniverseDidTapBookAgain", 1);
    }
}
