package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class BookAStayHotels implements Serializable {

    private List<BookAStayHotel> BookAStayHotelsList;

    public BookAStayHotels(List<BookAStayHotel> bookAStayHotelsList) {
        this.BookAStayHotelsList = bookAStayHotelsList;
    }

    public List<BookAStayHotel> getBookAStayHotelsList() {
        return BookAStayHotelsList;
    }
}
