/*
 * Holds the state for the room booking screen: the chosen hotel, the search filter and the room.
 * It also carries three API clients that the dependency injector supplies through field injection.
 * There are no methods, so other code reads and writes these public fields directly.
 */
package ag.app.android.View.HotelBeds.BookingFragment;

import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.mvp.BasePresenter;

import javax.inject.Inject;

public class BookAStayRoomPresenter extends BasePresenter<BookAStayRoomView> {
    public BookAStayHotel hotel;
    public BookAStayFilter bookAStayFilter;
    public Room room;

    @Inject
    public V3BookingApi bookingApi;

    @Inject
    public PaymentApi paymentApi;

    @Inject
    public BookAStayApi bookAStayApi;

    /**
     * Injected constructor, so the injector can build the presenter. The API fields are filled
     * only after this returns, so they are still null inside the constructor.
     */
    @Inject
    public BookAStayRoomPresenter() {
    }
}
