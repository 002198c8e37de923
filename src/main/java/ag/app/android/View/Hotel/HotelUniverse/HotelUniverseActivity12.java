package ag.app.android.View.Hotel.HotelUniverse;

import java.util.HashMap;

/**
 * Metric map holding one entry, HotelUniverseDidOpenMenuCard, counted as 1.
 */
public class HotelUniverseActivity12 extends HashMap<String, Integer> {
    public final HotelUniverseActivity this$0;

    public HotelUniverseActivity12(HotelUniverseActivity activity) {
        this.this$0 = activity;
        put("HotelUniverseDidOpenMenuCard", 1);
    }
}
