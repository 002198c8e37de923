package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class FilteredBookAStayHotelList implements Serializable {

    private List<BookAStayHotel> Hotels;

    public FilteredBookAStayHotelList(List<BookAStayHotel> hotels) {
        this.Hotels = hotels;
    }
}
