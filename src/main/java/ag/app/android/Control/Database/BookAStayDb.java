/*
 * Caches book-a-stay data in the SnappyDB store wrapped by Database, keying each entry as a fixed
 * prefix joined to an id: hotels and their content by hotel id, recent availability results by
 * check-in value, and one property filter under a single key. A store call and its getter only
 * meet when both pass the same id, because the key is nothing but prefix plus id. Readers turn
 * exceptions into null, an empty response or a default filter instead of throwing.
 */
package ag.app.android.Control.Database;

import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database Handling class for data related to book a stay
 *
 */
@Singleton
public class BookAStayDb {

    /**
     * Keys are built without a separator, so hotel id "42" is stored under "hotel42" and its
     * content under "content42".
     */
    private static final String BOOK_A_STAY_HOTEL = "hotel";
    private static final String BOOK_A_STAY_HOTEL_CONTENT = "content";
    private static final String BOOK_A_STAY_RECENTLY_SEARCHED_HOTELS_AVAILABILITY =
            "BookAStayRecentlySearchedHotelsAvailabilityKey";
    private static final String FILTER = "Filter";

    @Inject
    public Database db;

    /**
     * Call to inject dependencies using dagger2 and constructor injection
     */
    @Inject
    public BookAStayDb() {
    }

    public void storeHotel(String hotelId, BookAStayHotel hotel) {
        this.db.putData(BOOK_A_STAY_HOTEL + hotelId, hotel);
        // the content kept from the hotel's earlier card holds that search's rooms, so the hotel screen fetches it anew
        this.db.clearData(BOOK_A_STAY_HOTEL_CONTENT + hotelId);
    }

    @Nullable
    public BookAStayHotel getHotel(String hotelId) {
        try {
            return (BookAStayHotel) this.db.getData(BOOK_A_STAY_HOTEL + hotelId, BookAStayHotel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void storeHotelContent(String hotelId, BookAStayHotelContent hotelContent) {
        this.db.putData(BOOK_A_STAY_HOTEL_CONTENT + hotelId, hotelContent);
    }

    @Nullable
    public BookAStayHotelContent getHotelContent(String hotelId) {
        try {
            return (BookAStayHotelContent) this.db.getData(BOOK_A_STAY_HOTEL_CONTENT + hotelId,
                    BookAStayHotelContent.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public HotelsAvailabilityResponse getRecentlySearchedHotelList(String checkIn) {
        try {
            return (HotelsAvailabilityResponse) this.db.getData(
                    BOOK_A_STAY_RECENTLY_SEARCHED_HOTELS_AVAILABILITY + checkIn,
                    HotelsAvailabilityResponse.class);
        } catch (Exception e) {
            // A read that fails inside Database already yields null above; only exceptions that
            // escape it, such as a failed cast, end here with an empty response.
            return new HotelsAvailabilityResponse();
        }
    }

    /**
     * Never returns null: when no filter is stored, or on any read exception, it builds the same
     * default with "DistanceFromCenter", 0f, 1000f, null for the four object arguments and 0 last.
     */
    @NonNull
    public ChoosePropertyFilter getFilter() {
        try {
            ChoosePropertyFilter filter = (ChoosePropertyFilter) this.db.getData(FILTER, ChoosePropertyFilter.class);
            return filter != null
                    ? filter
                    : new ChoosePropertyFilter("DistanceFromCenter", 0f,
                    1000f, null,
                    null, null, null, 0);
        } catch (Exception e) {
            return new ChoosePropertyFilter("DistanceFromCenter", 0f,
                    1000f, null,
                    null, null, null, 0);
        }
    }
}
