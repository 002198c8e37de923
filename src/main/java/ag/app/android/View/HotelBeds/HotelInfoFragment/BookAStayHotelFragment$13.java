package ag.app.android.View.HotelBeds.HotelInfoFragment;

import java.util.HashMap;

/**
 * Metric payload counting one room and guests search tap, keyed by event name.
 */
public class BookAStayHotelFragment$13 extends HashMap<String, Integer> {
    public final BookAStayHotelFragment hotelFragment;

    public BookAStayHotelFragment$13(BookAStayHotelFragment hotelFragment) {
        super();
        this.hotelFragment = hotelFragment;
        put("BookAStayUserTappedRoomGuestsSearch", 1);
    }
}
