package ag.app.android.View.Hotel.HotelUniverse;

import java.util.HashMap;

/**
 * Metric map holding one entry, HotelUniverseDidOpenMenuCard, counted as 1.
 */
public class HotelUniverseMenuCardMetric extends HashMap<String, Integer> {
    public final HotelUniverseActivity activity;

    public HotelUniverseMenuCardMetric(HotelUniverseActivity activity) {
        this.activity = activity;
        put("HotelUniverseDidOpenMenuCard", 1);
    }
}
