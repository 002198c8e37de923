/*
 * Analytics-style map for a tap on "my hotel", created holding one entry: the event name mapped to
 * 1.
 */
package ag.app.android.View.Grab.LocationBasedHotelFragment;

import java.util.HashMap;

public class MyHotelTapEvents extends HashMap<String, Integer> {
    private final LocationBasedHotelFragment owner;

    public MyHotelTapEvents(LocationBasedHotelFragment fragment) {
        this.owner = fragment;
        this.put("GrabUserDidTapMyHotelInSheet", 1);
    }
}
