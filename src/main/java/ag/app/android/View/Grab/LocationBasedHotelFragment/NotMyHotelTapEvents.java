/*
 * Analytics-style map for a tap on "not my hotel", created holding one entry: the event name
 * mapped to 1.
 */
package ag.app.android.View.Grab.LocationBasedHotelFragment;

import java.util.HashMap;

public class NotMyHotelTapEvents extends HashMap<String, Integer> {
    private final LocationBasedHotelFragment owner;

    public NotMyHotelTapEvents(LocationBasedHotelFragment fragment) {
        this.owner = fragment;
        this.put("GrabUserDidTapNotMyHotelInSheet", 1);
    }
}
