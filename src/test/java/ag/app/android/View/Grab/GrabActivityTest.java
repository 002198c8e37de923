package ag.app.android.View.Grab;

import static ag.app.android.View.Locker.LockerActivityTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldavel.calendarview2.CalendarDay;
import com.seldavel.calendarview2.CalendarView2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Utils.TripleViewBinding;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentTest;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabDetermineBookingFragment;
import ag.app.android.View.Grab.GrabEnterBookingNumberFragment.GrabEnterBookingNumberFragment;
import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelFragment;
import ag.app.android.View.Grab.GrabOptionsFragment.GrabOptionsFragment;
import ag.app.android.View.Grab.InformationFragment.GrabInformationFragment;
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment;
import ag.app.android.View.HotelBeds.BookAStayHotelActivity;
import ag.app.android.View.HotelBeds.BookAStayHotelActivityTest;
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivityTest;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingAdapter;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;
import ag.app.android.aeroguest.databinding.FloorTextBinding;
import backend.Backend;

public class GrabActivityTest extends BackendTest {

    /** The demo user without bookings taps "grab a booking" on the empty trips list. */
    static GrabActivity openFromEmptyTrips(NavigationDrawerActivity home) {
        BookingsFragment trips = (BookingsFragment) home.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.fragment_container);
        RecyclerView list = (RecyclerView) trips.binding.benefitsSubtitle;
        BookingAdapter.NoBookingsViewHolder[] card = new BookingAdapter.NoBookingsViewHolder[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof BookingAdapter.NoBookingsViewHolder) card[0] = (BookingAdapter.NoBookingsViewHolder) h;
            }
            return card[0] != null;
        });
        card[0].grabBookingText.performClick();
        return next(home, GrabActivity.class);
    }

    /** Searches the city, picks the hotel from the list and chooses the option of this type ("Grab", "Locker") there. */
    static void chooseHotel(GrabActivity grab, String city, String hotel, String option) {
        ((EditText) grab.binding.noKeysFoundLayout).setText(city);
        Prediction[] place = new Prediction[1];
        waitUntil(() -> {
            if (grab.searchFragment.autocompleteSearchAdapter == null) return false;
            for (Prediction p : grab.searchFragment.autocompleteSearchAdapter.locationSearchList) {
                if (("city:" + city).equals(p.getId())) place[0] = p;
            }
            return place[0] != null;
        });
        grab.searchFragment.onPlaceClick(place[0]);
        GrabHotelFragment hotels = top(grab, GrabHotelFragment.class);
        GrabHotelModel[] found = new GrabHotelModel[1];
        waitUntil(() -> {
            if (hotels.adapter == null) return false;
            for (GrabHotelModel h : hotels.adapter.hotels) if (hotel.equals(h.getHotelName())) found[0] = h;
            return found[0] != null;
        });
        hotels.onHotelClicked(found[0], new ImageView(grab));
        GrabOptionsFragment options = top(grab, GrabOptionsFragment.class);
        RecyclerView optionList = (RecyclerView) options.binding.fontWeights;
        options.onAreaClicked(((ag.app.android.View.Locker.Grab.GrabAdapter) optionList.getAdapter()).contentList.stream()
                .filter(o -> option.equals(o.getType())).findFirst().get());
    }

    /** Picks the day in the date sheet the card opens and taps its done button. */
    static void pickDate(GrabDetermineBookingFragment determine, View card, CalendarDay day) {
        card.performClick();
        SelectDateFragment[] sheet = new SelectDateFragment[1];
        waitUntil(() -> (sheet[0] = (SelectDateFragment) determine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectDateFragment && f.getView() != null).findFirst().orElse(null)) != null);
        ((CalendarView2) sheet[0].binding.imageLayout).setSelectedDate(day);
        LockerActivityTest.tap((View) sheet[0].binding.welcomeDescriptionText);
    }

    static void enterNumber(GrabDetermineBookingFragment determine, String number) {
        ((EditText) determine.enterPmsBinding.solverVariablePool).setText(number);
        LockerActivityTest.tap((View) determine.multipleBookingsFoundBinding.mIndexedVariables);
    }

    /** The demo user, owning no booking, picks the Aarhus hotel and today's arrival, to the booking-number field. */
    static GrabDetermineBookingFragment askedForTheNumber(NavigationDrawerActivity home) {
        GrabActivity grab = openFromEmptyTrips(home);
        chooseHotel(grab, "Aarhus", "AG City Hotel Aarhus", "Grab");
        GrabDetermineBookingFragment determine = top(grab, GrabDetermineBookingFragment.class);
        // no booking at this hotel under the user's name: the arrival date is asked for
        View arrival = ((FloorTextBinding) determine.binding.activateKeyStateLayout).getRoot();
        waitUntil(() -> arrival.getVisibility() == View.VISIBLE);
        pickDate(determine, arrival, CalendarDay.from(new java.util.Date()));
        // one booking arrives that day; its number proves it is the user's
        waitUntil(() -> determine.multipleBookingsFoundBinding.getRoot().getVisibility() == View.VISIBLE);
        return determine;
    }

    @Test
    public void claimsAnotherGuestsBookingByHotelArrivalAndNumberIntoTheTrips() {
        SplashScreenActivityTest.restartWithSeed("\"Claims\": [\"CPH-1001\"]", "\"Claims\": []");
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        GrabDetermineBookingFragment determine = askedForTheNumber(home);
        GrabActivity grab = (GrabActivity) determine.requireActivity();
        enterNumber(determine, "AAR-2001");
        AgButton claim = (AgButton) determine.determineMultipleBookingsBinding.crsDoneButton;
        waitUntil(() -> determine.adapter != null && claim.isEnabled());
        LockerActivityTest.tap(claim);

        waitUntil(grab::isFinishing);
        HotelUniverseActivityTest.backTo(home);
        BookingsFragment trips = (BookingsFragment) home.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.fragment_container);
        waitUntil(() -> trips.adapter.activeBookings.stream().map(ReservationModel::getPMSBookingNumber).anyMatch("AAR-2001"::equals));
        assertTrue(Backend.records("bookings").stream().anyMatch(b -> b.contains("\"PMSBookingNumber\":\"AAR-2001\"") && b.contains("\"Owner\":true")));
    }

    @Test
    public void aUserWithAnEmailButNoLastNameSavesTheNameInTheGrabRouteAndGoesOn() {
        JsonObject seed = SplashScreenActivityTest.seed();
        JsonObject user = seed.getAsJsonArray("Users").get(0).getAsJsonObject();
        user.addProperty("LastName", "");
        user.add("Claims", new JsonArray());
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        GrabActivity grab = openFromEmptyTrips((NavigationDrawerActivity) signIn());
        chooseHotel(grab, "Aarhus", "AG City Hotel Aarhus", "Grab");
        GrabDetermineBookingFragment determine = top(grab, GrabDetermineBookingFragment.class);
        GrabInformationFragment[] sheet = new GrabInformationFragment[1];
        waitUntil(() -> (sheet[0] = (GrabInformationFragment) determine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GrabInformationFragment && f.getView() != null).findFirst().orElse(null)) != null);
        ((MaterialEditText) sheet[0].binding.crsDrag).setText("Demo");
        LockerActivityTest.tap((View) sheet[0].binding.crsDoneButton);
        waitUntil(() -> Backend.records("users").stream().anyMatch(u -> u.contains("\"LastName\":\"Demo\"")));
        waitUntil(() -> determine.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof GrabInformationFragment));
    }

    @Test
    public void rentsAFirstLockerAtAHotelFoundByTheGrabRoute() {
        SplashScreenActivityTest.restartWithSeed("\"Claims\": [\"CPH-1001\"]", "\"Claims\": []");
        GrabActivity grab = openFromEmptyTrips((NavigationDrawerActivity) signIn());
        chooseHotel(grab, "Copenhagen", "AG Harbour Hotel", "Locker");
        PaymentFragment payment = LockerActivityTest.rentALocker(next(grab, LockerActivity.class), 1, 1);
        String billId = payment.getArguments().getString("billId");
        assertTrue(Backend.records("bills").stream().anyMatch(b -> b.contains("\"Id\":\"" + billId + "\"") && b.contains("\"HotelId\":\"h-cph\"")));
    }

    @Test
    public void threeWrongBookingNumbersStartTheCoolDown() {
        SplashScreenActivityTest.restartWithSeed("\"Claims\": [\"CPH-1001\"]", "\"Claims\": []");
        GrabDetermineBookingFragment determine = askedForTheNumber((NavigationDrawerActivity) signIn());
        View error = determine.binding.mainLayoutImageText;
        for (int i = 0; i < 3; i++) {
            error.setVisibility(View.GONE);
            enterNumber(determine, "AAR-999" + i);
            waitUntil(() -> error.getVisibility() == View.VISIBLE);
        }
        // the fourth try, even with the right number, meets the cool-down (once the third try's count has landed)
        waitUntil(() -> Backend.records("users").stream().anyMatch(u -> u.contains("\"CooldownUntil\"")));
        enterNumber(determine, "AAR-2001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(ag.app.android.R.id.title)).getText().toString()
                .equals("Please wait 5 min before trying again"));
        assertTrue(Backend.records("bookings").stream().noneMatch(b -> b.contains("\"PMSBookingNumber\":\"AAR-2001\"") && b.contains("\"Owner\":true")));
    }

    @Test
    public void theNumberTypedInTheBookingNumberSheetVerifiesABookingUnderTheUsersName() {
        JsonObject seed = SplashScreenActivityTest.seed();
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().add("Claims", new JsonArray());
        JsonObject named = seed.getAsJsonArray("Bookings").get(2).getAsJsonObject(); // CPH-1003, under the user's name only
        named.addProperty("FirstName", "Anna");
        named.addProperty("LastName", "Demo");
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        GrabActivity grab = openFromEmptyTrips((NavigationDrawerActivity) signIn());
        chooseHotel(grab, "Copenhagen", "AG Harbour Hotel", "Grab");
        GrabDetermineBookingFragment determine = top(grab, GrabDetermineBookingFragment.class);
        waitUntil(() -> determine.adapter != null && determine.adapter.grabModels.size() == 3);
        View claim = (View) ((AgButton) determine.determineMultipleBookingsBinding.crsDoneButton).binding.agButton;
        assertTrue(!claim.isEnabled()); // until the third booking's number is verified

        determine.addBookingNumberForBooking(determine.adapter.grabModels); // the card's "add booking number"
        GrabEnterBookingNumberFragment sheet = ChooseRoomOptionsFragmentTest.shown(determine.getChildFragmentManager(), GrabEnterBookingNumberFragment.class);
        ((EditText) sheet.pmsBinding.solverVariablePool).setText("CPH-1003");
        LockerActivityTest.tap((View) sheet.binding.benefitsTitle);
        waitUntil(claim::isEnabled);
    }

    @Test
    public void opensTheHotelToBookWithTheRoomsOfTheCurrentSearch() {
        SplashScreenActivityTest.restartWithSeed("\"Claims\": [\"CPH-1001\"]", "\"Claims\": []");
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = BookAStayFragmentTest.openBookTab(home);
        BookAStayFragmentTest.findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel"));
        BookAStayHotelActivityTest.searchRooms(book, 2);
        waitUntil(() -> BookAStayHotelActivityTest.listedPrice(book, "AG Harbour Hotel") == 2400);
        BookAStayHotelActivity first = BookAStayHotelActivityTest.openListed(home, book, "AG Harbour Hotel");
        BookAStayHotelFragment two = ChooseRoomOptionsFragmentTest.find(first.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> two.roomAdapter != null && two.roomAdapter.getItemCount() == 2); // the content of the two rooms is kept
        first.onBackPressed();
        HotelUniverseActivityTest.backTo(home);
        BookAStayHotelActivityTest.searchRooms(book, 1);
        waitUntil(() -> BookAStayHotelActivityTest.listedPrice(book, "AG Harbour Hotel") == 1200);

        home.getBottomNavigation().setSelectedItemId(ag.app.android.R.id.action_bookings);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.fragment_container) instanceof BookingsFragment);
        GrabActivity grab = openFromEmptyTrips(home);
        chooseHotel(grab, "Copenhagen", "AG Harbour Hotel", "BookAStay");
        waitUntil(grab::isFinishing); // answers 200 with the hotel to book again, the tab searches it for the current search
        shadowOf(home).receiveResult(grab.getIntent(), shadowOf(grab).getResultCode(), shadowOf(grab).getResultIntent());
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.fragment_container) instanceof BookAStayFragment);
        BookAStayFragment again = (BookAStayFragment) home.getSupportFragmentManager().findFragmentById(ag.app.android.R.id.fragment_container);
        assertEquals("h-cph", again.getBookingIdKey());
        waitUntil(() -> BookAStayHotelActivityTest.listedPrice(again, "AG Harbour Hotel") == 1200);
        BookAStayHotelActivity hotel = BookAStayHotelActivityTest.openListed(home, again, "AG Harbour Hotel");
        BookAStayHotelFragment details = ChooseRoomOptionsFragmentTest.find(hotel.getSupportFragmentManager(), BookAStayHotelFragment.class);
        waitUntil(() -> details.presenter.selectedRate != null && details.roomAdapter != null);
        assertEquals(1, details.roomAdapter.getItemCount());
        assertEquals(1200.0, details.presenter.selectedRate.getPrioritizedMinRate(), 0.001);
    }
}
