package ag.app.android.View.HotelBeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.BackendTest;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentTest;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;

public class BookAStayHotelActivityTest extends BackendTest {

    /** Searches Copenhagen on the book tab and opens the hotel's details from the list. */
    static BookAStayHotelActivity openHotel(String name) {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = BookAStayFragmentTest.openBookTab(home);
        BookAStayFragmentTest.findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> BookAStayFragmentTest.listed(book, name));
        BookAStayHotel hotel = book.bookAStayHotelsAdapter.hotelList.stream()
                .filter(h -> h != null && name.equals(h.getName())).findFirst().get();
        book.showAvailability(hotel, book.bookAStayHotelsAdapter.hotelList.indexOf(hotel), new ImageView(home));
        return next(home, BookAStayHotelActivity.class);
    }

    @Test
    public void showsTheHotelsRatesAndBooksTheChosenOneToItsPayment() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.content != null && details.presenter.selectedRate != null);
        assertEquals("AG HARBOUR HOTEL", details.binding.hotelName.getText().toString());
        // the cheapest free room of the stay, one night for one room: the standard room
        assertEquals(1200.0, details.presenter.selectedRate.getPrioritizedMinRate(), 0.001);

        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        Bill bill = details.paymentDb.getBill(payment[0].getArguments().getString("billId"));
        assertNotNull(bill);
        assertEquals(1200.0, bill.getTotalAmount(), 0.001);
    }

    @Test
    public void changesTheRoomTypeOfARoomAndBooksItsRate() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null && details.roomAdapter != null);
        // room 1 of the stay opens its room types; the deluxe room is chosen on its details
        details.onRoomClicked(details.presenter.hotel, details.roomAdapter.roomTypes.get(0), details.presenter.bookAStayFilter,
                details.presenter.content, 0, null);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        RoomTypesActivity types = Robolectric.buildActivity(RoomTypesActivity.class, started[0]).setup().get();
        waitUntil(() -> ((AgRecyclerView) types.binding.textLayout).getAdapter() != null);
        Room deluxe = ((RoomAdapter) ((AgRecyclerView) types.binding.textLayout).getAdapter()).rooms.stream()
                .filter(r -> "DLX".equals(r.getType())).findFirst().get();
        types.showRoomBookingInfo(deluxe, new RoomImageContainer(deluxe.getImages()));
        BookAStayRoomFragment[] room = new BookAStayRoomFragment[1];
        waitUntil(() -> (room[0] = ChooseRoomOptionsFragmentTest.find(types.getSupportFragmentManager(), BookAStayRoomFragment.class)) != null
                && room[0].binding != null);
        room[0].binding.hotelBookRoomButton.performClick();
        assertTrue(types.isFinishing());

        shadowOf(activity).receiveResult(started[0], shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        waitUntil(() -> "DLX".equals(details.presenter.selectedRoomList.get(0).getType()));
        assertEquals(1650.0, details.presenter.selectedRate.getPrioritizedMinRate(), 0.001);
        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        assertEquals(1650.0, details.paymentDb.getBill(payment[0].getArguments().getString("billId")).getTotalAmount(), 0.001);
    }
}
