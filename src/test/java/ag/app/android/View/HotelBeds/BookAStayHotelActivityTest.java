package ag.app.android.View.HotelBeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentTest;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesActivity;
import ag.app.android.View.BookAStay.BookAStay.PropertyImagesAdapter;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayRoomConfigurationActivity;
import ag.app.android.View.HotelBeds.HotelInfoFragment.CancellationPoliciesFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.PropertyFacilityListFragment;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import backend.Backend;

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

    /** Sets the rooms of the book tab's search on its rooms and guests sheet; the list is searched again. */
    public static void searchRooms(BookAStayFragment book, int count) {
        waitUntil(() -> ChooseRoomOptionsFragmentTest.find(book.getChildFragmentManager(), RoomFilterSheetFragment.class) == null);
        ((android.view.View) book.binding.welcomeText).performClick();
        RoomFilterSheetFragment rooms = ChooseRoomOptionsFragmentTest.shown(book.getChildFragmentManager(), RoomFilterSheetFragment.class);
        rooms.binding.crsExpandButton.performClick();
        while (rooms.binding.crsRoomSingleStep.getValue() != count) {
            boolean more = rooms.binding.crsRoomSingleStep.getValue() < count;
            ((android.view.View) (more ? rooms.binding.crsRoomSingleStep.binding.textLayout : rooms.binding.crsRoomSingleStep.binding.floorLayout)).performClick();
        }
        LockerActivityTest.tap(rooms.binding.crsDoneButton);
    }

    /** The price the book tab's list shows for the hotel, 0 while it isn't listed. */
    public static double listedPrice(BookAStayFragment book, String name) {
        return book.bookAStayHotelsAdapter.hotelList.stream().filter(h -> h != null && name.equals(h.getName()))
                .mapToDouble(BookAStayHotel::getPrioritizedMinRate).findFirst().orElse(0);
    }

    /** Opens the hotel's details from the book tab's list. */
    public static BookAStayHotelActivity openListed(NavigationDrawerActivity home, BookAStayFragment book, String name) {
        BookAStayHotel hotel = book.bookAStayHotelsAdapter.hotelList.stream()
                .filter(h -> h != null && name.equals(h.getName())).findFirst().get();
        book.showAvailability(hotel, book.bookAStayHotelsAdapter.hotelList.indexOf(hotel), new ImageView(home));
        return next(home, BookAStayHotelActivity.class);
    }

    @Test
    public void reopensTheHotelWithTheRoomsOfANewSearch() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = BookAStayFragmentTest.openBookTab(home);
        BookAStayFragmentTest.findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel"));
        searchRooms(book, 2);
        waitUntil(() -> listedPrice(book, "AG Harbour Hotel") == 2400);
        BookAStayHotelActivity first = openListed(home, book, "AG Harbour Hotel");
        BookAStayHotelFragment two = ChooseRoomOptionsFragmentTest.find(first.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> two.presenter.selectedRate != null && two.roomAdapter != null && two.roomAdapter.getItemCount() == 2);
        first.onBackPressed();

        searchRooms(book, 1);
        waitUntil(() -> listedPrice(book, "AG Harbour Hotel") == 1200);
        BookAStayHotelActivity again = openListed(home, book, "AG Harbour Hotel");
        BookAStayHotelFragment one = ChooseRoomOptionsFragmentTest.find(again.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> one.presenter.selectedRate != null);
        assertEquals(1, one.roomAdapter.getItemCount());
        assertEquals(1, one.binding.roomConfigurationRoomsView.getChildCount()); // one room row, for the one room searched
        assertEquals(1200.0, one.presenter.selectedRate.getPrioritizedMinRate(), 0.001);
    }

    @Test
    public void aStayOfThreeRoomsTakesEachOutOfTheHotelsAvailability() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        CardActivityTest.addCard("4111111111111111");
        BookAStayFragment book = BookAStayFragmentTest.openBookTab(home);
        BookAStayFragmentTest.findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel"));
        searchRooms(book, 3); // tonight the hotel has three of its four standard rooms free (the seed books one)
        waitUntil(() -> listedPrice(book, "AG Harbour Hotel") == 3600);
        BookAStayHotelActivity activity = openListed(home, book, "AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null && details.presenter.selectedRate.getPrioritizedMinRate() == 3600.0);
        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        MenuCardActivityTest.pay(payment[0]);
        waitUntil(() -> Backend.records("bookings").stream().anyMatch(b -> b.split("\\{\"RoomType\":\"STD\"", -1).length == 4)); // one booking, three standard rooms
        activity.finish();

        searchRooms(book, 1); // no standard room is left tonight: the cheapest is the deluxe room
        waitUntil(() -> listedPrice(book, "AG Harbour Hotel") == 1650);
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
    public void theEditButtonAddsARoomToTheStaysRate() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null);
        details.binding.editButton.performClick();
        RoomFilterSheetFragment rooms = ChooseRoomOptionsFragmentTest.shown(details.getChildFragmentManager(), RoomFilterSheetFragment.class);
        assertTrue(shows(rooms.getView(), "Change rooms and guests"));
        rooms.binding.crsExpandButton.performClick();
        ((android.view.View) rooms.binding.crsRoomSingleStep.binding.textLayout).performClick();
        LockerActivityTest.tap(rooms.binding.crsDoneButton);
        waitUntil(() -> details.presenter.selectedRate.getPrioritizedMinRate() == 2400.0); // two standard rooms, one night
    }

    @Test
    public void booksTwoRoomsWithTheirGuests() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        CardActivityTest.addCard("4111111111111111");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null);
        details.binding.editButton.performClick();
        RoomFilterSheetFragment rooms = ChooseRoomOptionsFragmentTest.shown(details.getChildFragmentManager(), RoomFilterSheetFragment.class);
        rooms.binding.crsExpandButton.performClick();
        ((android.view.View) rooms.binding.crsRoomSingleStep.binding.textLayout).performClick(); // a second room
        waitUntil(() -> rooms.binding.crsRoomFilterList.getChildCount() == 2);
        for (int i = 0; i < 2; i++) { // an adult more in each room (2 and 1), and a child in the first
            rooms.binding.crsRoomFilterList.getChildAt(i).findViewById(ag.app.android.R.id.ag_triple_stepper_plus_sign_1).performClick();
        }
        rooms.binding.crsRoomFilterList.getChildAt(0).findViewById(ag.app.android.R.id.ag_triple_stepper_plus_sign_3).performClick();
        LockerActivityTest.tap(rooms.binding.crsDoneButton);
        waitUntil(() -> details.presenter.selectedRate.getPrioritizedMinRate() == 2400.0);
        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        MenuCardActivityTest.pay(payment[0]);
        waitUntil(() -> Backend.records("bookings").stream().anyMatch(b -> b.contains("\"Adults\":3,\"Children\":1,\"Rooms\":[{\"RoomType\":\"STD\",\"Adults\":2,\"Children\":1},{\"RoomType\":\"STD\",\"Adults\":1,\"Children\":0}]")));
    }

    @Test
    public void changesTheRoomTypeOfARoomAndBooksItsRate() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null && details.roomAdapter != null);
        // "change rooms and guests" lists the stay's rooms; room 1 opens its room types and the deluxe room is chosen on its details
        details.binding.changeRoomButton.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        BookAStayRoomConfigurationActivity configuration = Robolectric.buildActivity(BookAStayRoomConfigurationActivity.class, started[0]).setup().get();
        configuration.onRoomClicked(configuration.hotel, configuration.adapter.roomTypes.get(0), configuration.filter, null, 0, null);
        Intent typesIntent = shadowOf(configuration).getNextStartedActivity();
        RoomTypesActivity types = Robolectric.buildActivity(RoomTypesActivity.class, typesIntent).setup().get();
        waitUntil(() -> ((AgRecyclerView) types.binding.textLayout).getAdapter() != null);
        Room deluxe = ((RoomAdapter) ((AgRecyclerView) types.binding.textLayout).getAdapter()).rooms.stream()
                .filter(r -> "DLX".equals(r.getType())).findFirst().get();
        types.showRoomBookingInfo(deluxe, new RoomImageContainer(deluxe.getImages()));
        BookAStayRoomFragment[] room = new BookAStayRoomFragment[1];
        waitUntil(() -> (room[0] = ChooseRoomOptionsFragmentTest.find(types.getSupportFragmentManager(), BookAStayRoomFragment.class)) != null
                && room[0].binding != null);
        room[0].binding.hotelBookRoomButton.performClick();
        assertTrue(types.isFinishing());
        shadowOf(configuration).receiveResult(typesIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertTrue(configuration.isFinishing());

        shadowOf(activity).receiveResult(started[0], shadowOf(configuration).getResultCode(), shadowOf(configuration).getResultIntent());
        waitUntil(() -> "DLX".equals(details.presenter.selectedRoomList.get(0).getType()));
        assertEquals(1650.0, details.presenter.selectedRate.getPrioritizedMinRate(), 0.001);
        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        assertEquals(1650.0, details.paymentDb.getBill(payment[0].getArguments().getString("billId")).getTotalAmount(), 0.001);
    }

    @Test
    public void paysTheStayAndTheBookingCompletedDialogOpensTheNewBooking() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        CardActivityTest.addCard("4111111111111111");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null);
        ((android.view.View) details.binding.continueBtn.binding.agButton).performClick();
        PaymentFragment[] payment = new PaymentFragment[1];
        waitUntil(() -> (payment[0] = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), PaymentFragment.class)) != null);
        MenuCardActivityTest.pay(payment[0]);

        ReceiptFragment receipt = LockerActivityTest.top(activity, ReceiptFragment.class);
        assertTrue(shows(receipt.getView(), "AG Harbour Hotel"));
        Dialog completed = ShadowDialog.getLatestDialog();
        assertEquals("Booking completed", ((TextView) completed.findViewById(ag.app.android.R.id.title)).getText().toString());
        completed.findViewById(ag.app.android.R.id.ok_button).performClick();
        assertTrue(activity.isFinishing());
        String bookingId = shadowOf(activity).getResultIntent().getStringExtra("bookingId");
        // the caller opens the new booking, found among the user's bookings
        HotelUniverseActivity universe = Robolectric.buildActivity(HotelUniverseActivity.class,
                new Intent().putExtra("bookingId", bookingId)).setup().get();
        waitUntil(() -> universe.presenter.booking != null);
        assertEquals("AG Harbour Hotel", universe.presenter.booking.getHotelName());
        assertTrue(Backend.records("bookings").stream().anyMatch(b -> b.contains(bookingId) && b.contains("\"Prepaid\":true")));
    }

    @Test
    public void tappingTheHotelsPicturesOpensThemInTheGallery() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.binding != null && details.binding.hotelImages.getAdapter() != null);
        long now = SystemClock.uptimeMillis(); // a finger taps the pictures
        details.binding.hotelImages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        details.binding.hotelImages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        PropertyImagesActivity gallery = next(activity, PropertyImagesActivity.class);
        assertEquals(3, gallery.pagerAdapter.getCount()); // the hotel's pictures, served by the backend
        assertTrue(gallery.propertyImages.getImages().get(0).startsWith(Backend.url() + "Picture/h-cph/"));
    }

    @Test
    public void tappingAThumbnailShowsItsPictureLarge() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.binding != null && details.binding.hotelImages.getAdapter() != null);
        long now = SystemClock.uptimeMillis();
        details.binding.hotelImages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        details.binding.hotelImages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        PropertyImagesActivity gallery = next(activity, PropertyImagesActivity.class);
        androidx.recyclerview.widget.RecyclerView thumbnails = (androidx.recyclerview.widget.RecyclerView) gallery.binding.c;
        thumbnails.scrollToPosition(2); // a finger swipes the strip to the third thumbnail
        waitUntil(() -> thumbnails.findViewHolderForAdapterPosition(2) != null);
        ((PropertyImagesAdapter.ImagesViewHolder) thumbnails.findViewHolderForAdapterPosition(2)).imageView.performClick();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) gallery.binding.d).getCurrentItem()); // the third picture, as its thumbnail is bordered
    }

    @Test
    public void opensTheHotelsFacilitiesAndCancellationPolicy() {
        BookAStayHotelActivity activity = openHotel("AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.content != null && details.presenter.selectedRate != null);
        ((android.view.View) details.binding.facilitiesButton.binding.loader).performClick();
        PropertyFacilityListFragment[] facilities = new PropertyFacilityListFragment[1];
        waitUntil(() -> (facilities[0] = ChooseRoomOptionsFragmentTest.find(details.getChildFragmentManager(), PropertyFacilityListFragment.class)) != null
                && shows(facilities[0].getView(), "Gym"));
        // the list under the amenity grid is scrolled to the hotel's second facility
        ((androidx.recyclerview.widget.RecyclerView) facilities[0].getView().findViewById(ag.app.android.R.id.facilities_recycler_view)).scrollToPosition(1);
        waitUntil(() -> shows(facilities[0].getView(), "Sauna"));

        details.binding.cancellationLayout.performClick();
        CancellationPoliciesFragment[] policy = new CancellationPoliciesFragment[1];
        waitUntil(() -> (policy[0] = ChooseRoomOptionsFragmentTest.find(details.getChildFragmentManager(), CancellationPoliciesFragment.class)) != null);
        // the seed hotel takes cancellations, so its rate is cancelled free of charge
        assertTrue(shows(policy[0].getView(), activity.getString(ag.app.android.R.string.bookAStay_freeCancellationPolicy)));
    }
}
