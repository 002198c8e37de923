/*
 * Captures ArrayList<BookAStayHotel> as a Gson TypeToken, so the list's element type is kept when
 * Gson deserializes.
 */
package ag.app.android.Control;

import ag.app.android.Model.BookAStay.BookAStayHotel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BookAStayHotelListTypeToken extends TypeToken<ArrayList<BookAStayHotel>> {
    public BookAStayHotelListTypeToken(Preferences preferences) {
    }
}
