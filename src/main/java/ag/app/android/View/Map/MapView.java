/*
 * Screen actions the map presenter and its callbacks drive: list hotels, open one hotel's page
 * with the filter, centre the map, or start location tracking, plus inherited loading and error
 * display.
 */
package ag.app.android.View.Map;

import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface MapView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void showHotels(List<BookAStayHotel> data);

    void zoomToPosition(LatLng position);

    void startGPS();

    void showHotelInfoPage(BookAStayHotel hotel, BookAStayFilter bookAStayFilter);
}
