package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class FilteredBookAStayHotelList implements Serializable {
}
