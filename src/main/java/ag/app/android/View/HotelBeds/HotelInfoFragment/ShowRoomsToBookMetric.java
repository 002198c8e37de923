/*
 * Builds a one-entry metric map that records one click on the control that shows rooms to book.
 * The fragment reference is stored but not read.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import java.util.HashMap;

public class ShowRoomsToBookMetric extends HashMap<String, Integer> {
    public final BookAStayHotelFragment hotelFragment;

    public ShowRoomsToBookMetric(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
        put("ShowRoomsToBookClicked", 1);
    }
}
