/*
 * Defines what the stay search screen does for its presenter: showing searching, setting the
 * search text and list title, showing availability and the hotel list, plus loading and error
 * display.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import android.widget.ImageView;

import java.util.List;

public interface BookAStayView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void showSearching();
    void setSearchFieldText(String text);
    void setSearchListTitle(String searchListTitle);
    void showAvailability(BookAStayHotel hotelDTO, int pass, ImageView viewById);
    void showHotelList(List<BookAStayHotel> hotels);
}
