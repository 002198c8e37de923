package ag.app.android.View.HotelBeds.HotelInfoFragment;

import java.util.HashMap;

/**
 * Metric payload counting one change-room tap, keyed by event name.
 */
public class BookAStayHotelFragment$2 extends HashMap<String, Integer> {
    public final BookAStayHotelFragment hotelFragment;

    public BookAStayHotelFragment$2(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
        put("BookAStayHotelDetailsUserDidTapChangeRoom", 1);
    }
}
