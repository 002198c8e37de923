package ag.app.android.View.Hotel.HotelUniverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentTest;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.Components.ServiceComponent;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Maps.MapsFragment;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;
import backend.Backend;

public class HotelUniverseActivityTest extends BackendTest {

    static BookingsFragment trips(NavigationDrawerActivity home) {
        return (BookingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ReservationModel listed(BookingsFragment trips, String pms) {
        waitUntil(() -> trips.adapter != null && trips.adapter.activeBookings.stream().anyMatch(b -> pms.equals(b.getPMSBookingNumber())));
        return trips.adapter.activeBookings.stream().filter(b -> pms.equals(b.getPMSBookingNumber())).findFirst().get();
    }

    /** Taps the stay's card on the trips list; returns the started intent, the dashboard built from it. */
    static HotelUniverseActivity openCard(NavigationDrawerActivity home, String pms, Intent[] started) {
        BookingsFragment trips = trips(home);
        trips.adapter.enterHotelUniverse(null, listed(trips, pms), new ReservationLayout(home));
        waitUntil(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        HotelUniverseActivity universe = Robolectric.buildActivity(HotelUniverseActivity.class, started[0]).setup().get();
        waitUntil(() -> universe.presenter.booking != null);
        return universe;
    }

    /** The user comes back to the home screen. */
    public static void backTo(android.app.Activity home) {
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, home, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
    }

    /** Taps the dashboard's service with this name, once the hotel's four services are shown. */
    static void tapService(HotelUniverseActivity universe, String name) {
        waitUntil(() -> universe.binding.servicesLayout.getChildCount() == 4);
        for (int i = 0; i < universe.binding.servicesLayout.getChildCount(); i++) {
            ServiceComponent service = (ServiceComponent) universe.binding.servicesLayout.getChildAt(i);
            if (name.contentEquals(service.binding.labelText.getText())) service.binding.serviceItemLayout.performClick();
        }
    }

    @Test
    public void showsTheHotelsServicesAndAddress() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        waitUntil(() -> universe.binding.servicesLayout.getChildCount() == 4);
        assertTrue(shows(universe.binding.servicesLayout, "Breakfast"));
        assertTrue(shows(universe.binding.servicesLayout, "Wi-Fi"));
        assertTrue(shows(universe.binding.servicesLayout, "Airport transfer"));
        assertEquals("CPH-1001", universe.binding.reservationNumber.getText().toString());
        waitUntil(() -> universe.binding.street.getText().length() > 0);
        assertTrue(universe.binding.street.getText().toString(), universe.binding.street.getText().toString().contains("Havnegade 1"));
    }

    @Test
    public void theRestaurantsCardShowsTheBestDiscountNearbyToday() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        String upTo = "Up to 10%"; // Havnekøkkenet's 10 % every day
        waitUntil(() -> upTo.contentEquals(universe.binding.menuCardContent.getText()));
    }

    @Test
    public void aServiceWithAWebPageOpensItInTheInAppBrowser() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        tapService(universe, "Airport transfer");
        BrowserActivity browser = next(universe, BrowserActivity.class);
        assertEquals("https://transfer.harbour.example/book", shadowOf(browser.webView).getLastLoadedUrl());
        assertTrue(shows(browser.navBar, "transfer.harbour.example"));
    }

    @Test
    public void theHotelMapServiceShowsTheHotelOnTheMap() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        tapService(universe, "Hotel map");
        MapsFragment map = LockerActivityTest.top(universe, MapsFragment.class);
        waitUntil(() -> map.mMap != null && map.mMap.getCameraPosition().target.latitude != 0);
        assertEquals(55.6785, map.mMap.getCameraPosition().target.latitude, 1e-4);
        assertEquals(12.592, map.mMap.getCameraPosition().target.longitude, 1e-4);
    }

    @Test
    public void cancelsAnUpcomingStayWhichLeavesTheTrips() {
        SplashScreenActivityTest.restartWithSeed("\"Claims\": [\"CPH-1001\"]", "\"Claims\": [\"CPH-1001\", \"CPH-1002\"]");
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        HotelUniverseActivity universe = openCard(home, "CPH-1002", new Intent[1]);
        waitUntil(() -> universe.binding.cancelBookingLayout.getVisibility() == View.VISIBLE);
        universe.binding.cancelBookingLayout.performClick();
        LockerActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        waitUntil(() -> Backend.records("bookings").stream().anyMatch(b -> b.contains("\"PMSBookingNumber\":\"CPH-1002\"") && b.contains("\"Cancelled\":true")));
        waitUntil(universe::isFinishing);
        backTo(home);
        waitUntil(() -> trips(home).adapter.activeBookings.stream().noneMatch(b -> "CPH-1002".equals(b.getPMSBookingNumber())));
        assertEquals(1, trips(home).adapter.activeBookings.size());
    }

    @Test
    public void bookAgainOpensBookAStayForTheSameHotel() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        Intent[] started = new Intent[1];
        HotelUniverseActivity universe = openCard(home, "CPH-1001", started);
        waitUntil(() -> universe.binding.benefitsViewpager.getAdapter() != null && universe.binding.benefitsViewpager.getChildCount() > 0);
        View bookAgain = null;
        for (int i = 0; i < universe.binding.benefitsViewpager.getChildCount(); i++) {
            if (shows(universe.binding.benefitsViewpager.getChildAt(i), "Book again")) bookAgain = universe.binding.benefitsViewpager.getChildAt(i);
        }
        bookAgain.performClick();
        assertTrue(universe.isFinishing());
        shadowOf(home).receiveResult(started[0], shadowOf(universe).getResultCode(), shadowOf(universe).getResultIntent());
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookAStayFragment);
        BookAStayFragment book = (BookAStayFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel"));
        assertTrue(shows(book.getView(), "AG Harbour Hotel"));
    }
}
