/*
 * Builds a one-entry metric map that records one tap on the room and guest search, for the
 * fragment's logger.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import java.util.HashMap;

public class RoomGuestsSearchMetric extends HashMap<String, Integer> {
    public final BookAStayHotelFragment hotelFragment;

    public RoomGuestsSearchMetric(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
        put("BookAStayUserTappedRoomGuestsSearch", 1);
    }
}
