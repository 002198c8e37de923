/*
 * Callbacks the room booking presenter uses to drive its screen. It passes the hotel, room and
 * filter to set the screen up, and sends image URL lists, the breakfast flag, the room gallery and
 * a rate key that is no longer available. Loading and error display come from the two inherited
 * interfaces.
 */
package ag.app.android.View.HotelBeds.BookingFragment;

import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface BookAStayRoomView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    /**
     * Receives the key of the rate that could not be booked, so the screen can react to that one
     * rate.
     */
    void rateNotAvailable(String rateKey);

    void initView(BookAStayHotel bookAStayHotel, Room room, BookAStayFilter bookAStayFilter);

    void initImages(List<String> images);

    void showBreakfast(boolean isBreakfastIncluded);

    void showRoomImages(PropertyImages propertyImages);
}
