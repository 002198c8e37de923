/*
 * Builds a one-entry metric map that records a single tap on the change-room control, for the
 * fragment's logger. The stored fragment is never read here.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import java.util.HashMap;

public class ChangeRoomMetric extends HashMap<String, Integer> {
    public final BookAStayHotelFragment hotelFragment;

    public ChangeRoomMetric(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
        put("BookAStayHotelDetailsUserDidTapChangeRoom", 1);
    }
}
