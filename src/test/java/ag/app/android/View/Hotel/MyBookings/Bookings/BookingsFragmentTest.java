package ag.app.android.View.Hotel.MyBookings.Bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Integration.OneSignal.OneSignalNotificationReceivedHandlerTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragmentTest;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest;
import ag.app.android.View.Hotel.CheckOut.RateHotelFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripBottomSheetTest;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Profile.CalendarSettings.CalendarSettingsSheetFragment;
import ag.app.android.View.Profile.CreditCard.CardActivityTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.SplashScreen.SplashScreenActivity;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import backend.Backend;

public class BookingsFragmentTest extends BackendTest {

    /** Restarts the backend with the seed plus n past stays of the demo user (they are archived). */
    static void seedPastStays(int n) throws Exception {
        seedPastStays(SplashScreenActivityTest.seed(), n);
    }

    static void seedPastStays(JsonObject seed, int n) throws Exception {
        JsonArray bookings = seed.getAsJsonArray("Bookings");
        JsonArray claims = seed.getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Claims");
        for (int i = 1; i <= n; i++) {
            JsonObject b = bookings.get(0).getAsJsonObject().deepCopy();
            b.addProperty("PMSBookingNumber", "OLD-" + i);
            b.addProperty("StartDate", "-" + (10 * i + 2));
            b.addProperty("EndDate", "-" + (10 * i));
            bookings.add(b);
            claims.add("OLD-" + i);
        }
        SplashScreenActivityTest.restartWithSeed(seed.toString());
    }

    static BookingsFragment bookings(Activity home) {
        return (BookingsFragment) ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    static long archived(BookingsFragment fragment) {
        return fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3).count();
    }

    @Test
    public void showsActiveBookingAndPagesTheArchive() throws Exception {
        seedPastStays(7);
        BookingsFragment fragment = bookings(signIn());
        waitUntil(() -> fragment.adapter != null && !fragment.adapter.activeBookings.isEmpty() && archived(fragment) >= 5);
        assertEquals("AG Harbour Hotel", fragment.adapter.activeBookings.get(0).getHotelName());
        // the first archive page holds 5; the list's end on screen asks for the next page
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) fragment.binding.benefitsSubtitle;
        list.scrollToPosition(fragment.adapter.getItemCount() - 1);
        waitUntil(() -> archived(fragment) == 7 && fragment.presenter.isLastPage);
        // the second page goes on under the one Archived header, each past stay once
        settle();
        assertEquals(1, rows(fragment).stream().filter(r -> r.endsWith(fragment.getString(R.string.bookings_archived))).count());
        assertEquals(7, fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3).map(ReservationModel::getPMSBookingNumber).distinct().count());
        // the archive's last page ends with the end-of-list row
        int end = fragment.adapter.getItemCount() - 1;
        assertTrue(fragment.adapter.onCreateViewHolder(list, fragment.adapter.getItemViewType(end)) instanceof BookingAdapter.EasterEggViewHolder);
        ReservationModel oldest = fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3)
                .reduce((a, b) -> b).get();
        assertEquals("OLD-7", oldest.getPMSBookingNumber());
        assertEquals("CHECKEDOUT", oldest.getCardStatus());
    }

    /** The main button of the first past stay's card, scrolled into view. */
    static AgButton pastStayButton(BookingsFragment fragment) {
        int at = fragment.adapter.bookingsList.indexOf(fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3).findFirst().get());
        RecyclerView list = (RecyclerView) fragment.binding.benefitsSubtitle;
        list.scrollToPosition(at);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(at) instanceof BookingAdapter.BookingViewHolder;
        });
        return ((BookingAdapter.BookingViewHolder) list.findViewHolderForAdapterPosition(at)).reservationLayout.binding.bookingButton.primaryButton;
    }

    @Test
    public void aRatedPastStayIsBookedAgainFromItsCard() throws Exception {
        seedPastStays(1);
        Backend.bookingSetting("OLD-1", "Rating", "{\"Rating\": 5}"); // the guest rated the stay
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookingsFragment fragment = bookings(home);
        waitUntil(() -> fragment.adapter != null && archived(fragment) == 1);
        ReservationModel past = fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3).findFirst().get();
        assertEquals("BOOKAGAIN", past.getCardStatus());
        AgButton bookAgain = pastStayButton(fragment);
        assertEquals(home.getString(R.string.booking_bookAgain).toUpperCase(), bookAgain.getButtonText());
        LockerActivityTest.tap(bookAgain);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookAStayFragment);
        BookAStayFragment book = (BookAStayFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel")); // the past stay's hotel
    }

    /** The locker reservation's card in the list, its active bookings' pages included. */
    static ReservationLayout lockerCard(View view) {
        ReservationModel booking = view instanceof ReservationLayout ? ((ReservationLayout) view).booking : null;
        if (booking != null && "LOCKER".equals(booking.getProductType())) return (ReservationLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReservationLayout found = lockerCard(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aRentedLockersCardShowsItsLocker() throws Exception {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        CardActivityTest.addCard("4111111111111111");
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, "RentAgainAction");
        PaymentFragment payment = LockerActivityTest.rentALocker(next(universe, LockerActivity.class), 1, 1);
        MenuCardActivityTest.pay(payment);
        waitUntil(() -> Backend.records("bills").stream().anyMatch(b -> b.contains("Locker L1") && !b.contains("\"Paid\":false")));
        BookingsFragment fragment = bookings(home);
        pullToRefresh(fragment);
        RecyclerView list = (RecyclerView) fragment.binding.benefitsSubtitle;
        ReservationLayout[] locker = new ReservationLayout[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return (locker[0] = lockerCard(list)) != null;
        });
        assertEquals(home.getString(R.string.common_locker_withNumber, "L1").toUpperCase(), locker[0].binding.bookingButton.fullButton.getButtonText());
        assertEquals(View.GONE, locker[0].binding.bookingButton.twoPartButtonLayout.getVisibility()); // no RENT AGAIN
    }

    /** The list's rows: the stays to come, then each row's type with its stay or header. */
    static List<String> rows(BookingsFragment fragment) {
        List<String> rows = new ArrayList<>();
        fragment.adapter.activeBookings.forEach(m -> rows.add(m.getPMSBookingNumber()));
        fragment.adapter.bookingsList.forEach(m -> rows.add(m.getListItemType() + " " + m.getPMSBookingNumber() + " " + m.getListItemHeader()));
        return rows;
    }

    /** Lets the app's calls to the backend, and the calls their answers start, run to their end. */
    static void settle() {
        okhttp3.Dispatcher calls = ((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .provideOkHttpClientProvider.get().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }

    /** The list comes back to the front, as after a screen opened over it closes. */
    static void returnTo(BookingsFragment fragment) {
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow();
        manager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow();
    }

    /** The seed with three stays to come for the demo user (seedPastStays adds the past ones). */
    static JsonObject threeCurrentStays() {
        JsonObject seed = SplashScreenActivityTest.seed();
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Claims").add("CPH-1002");
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("Claims").add("CPH-1003");
        return seed;
    }

    @Test
    public void returningToTheListKeepsEveryRow() throws Exception {
        seedPastStays(threeCurrentStays(), 7);
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookingsFragment fragment = bookings(home);
        waitUntil(() -> fragment.adapter != null && fragment.adapter.activeBookings.size() == 3 && archived(fragment) == 5);
        settle();
        List<String> rows = rows(fragment);
        assertEquals(1, rows.stream().filter(r -> r.endsWith(home.getString(R.string.bookings_archived))).count());

        // the guest opens a stay's hotel dashboard over the list and comes back, twice
        for (int i = 0; i < 2; i++) {
            LockerActivityTest.openHotelUniverse(home, null).finish();
            returnTo(fragment);
            settle();
        }
        assertEquals(rows, rows(fragment));
    }

    @Test
    public void aCancelledStayLeavesEveryPastStayListedOnce() throws Exception {
        seedPastStays(threeCurrentStays(), 7);
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookingsFragment fragment = bookings(home);
        waitUntil(() -> fragment.adapter != null && fragment.adapter.activeBookings.size() == 3 && archived(fragment) == 5);
        settle();
        // the guest cancels a stay to come from its dashboard and comes back to the list
        fragment.adapter.enterHotelUniverse(null, fragment.adapter.activeBookings.stream()
                .filter(b -> "CPH-1002".equals(b.getPMSBookingNumber())).findFirst().get(), new ReservationLayout(home));
        HotelUniverseActivity universe = next(home, HotelUniverseActivity.class);
        waitUntil(() -> universe.binding.cancelBookingLayout.getVisibility() == View.VISIBLE);
        universe.binding.cancelBookingLayout.performClick();
        LockerActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        waitUntil(universe::isFinishing);
        returnTo(fragment);
        settle();
        List<String> past = fragment.adapter.bookingsList.stream().filter(m -> m.getListItemType() == 3)
                .map(ReservationModel::getPMSBookingNumber).collect(Collectors.toList());
        assertEquals(past.stream().distinct().collect(Collectors.toList()), past);
        assertEquals(7, past.size());
    }

    /** The guest's calendar is on (Remote Config) with the phone's Work and Family calendars chosen and readable. */
    static void calendarOn() {
        String userId = FutureTripBottomSheetTest.demoUser().get("Id").getAsString();
        FutureTripBottomSheetTest.console(Map.of("BetaFeatures", "{\"UserCalendar\": {\"AllowedForAll\": false, \"AllowedUsers\": [\"" + userId + "\"]}}",
                "UserCalendarEvent", "{\"UpdateInterval\": {\"ManualHours\": 24}}"));
        Robolectric.setupContentProvider(FutureTripBottomSheetTest.DeviceCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        ArrayList<Calendar> chosen = new ArrayList<>(List.of(new Calendar("1", "Work", 0), new Calendar("2", "Family", 0)));
        chosen.forEach(c -> c.setChecked(true));
        ((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .userDbProvider.get().db.putData("CALENDAR_SETTINGS" + userId, chosen);
    }

    @Test
    public void reopeningTheAppShowsTheSameRows() throws Exception {
        // the backend holds a meeting in Copenhagen from an earlier sync of this phone's calendar
        JsonObject seed = threeCurrentStays();
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().add("CalendarEvents", JsonParser.parseString("[{\"EventId\": \"e1\", "
                + "\"Title\": \"Meeting\", \"Location\": \"Copenhagen\", \"StartDate\": \"" + java.time.LocalDate.now().plusDays(30) + "\"}]"));
        seedPastStays(seed, 7);
        calendarOn();
        BookingsFragment fragment = bookings(signIn());
        waitUntil(() -> fragment.adapter != null && fragment.adapter.activeBookings.size() == 3 && archived(fragment) == 5
                && !fragment.adapter.futureTrips.isEmpty());
        settle();
        List<String> rows = rows(fragment);
        assertEquals(1, rows.stream().filter(r -> r.startsWith("5 ")).count()); // the trips to come

        // the app is closed and opened again
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        BookingsFragment again = bookings(next(splash, NavigationDrawerActivity.class));
        waitUntil(() -> again.adapter != null);
        settle();
        // the same rows; the trips to come sit below the current stays once they come from the phone's store
        assertEquals(rows.stream().sorted().collect(Collectors.toList()), rows(again).stream().sorted().collect(Collectors.toList()));
    }

    /** The guest pulls the list down from its top, as a finger does. */
    static void pullToRefresh(BookingsFragment fragment) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.binding.imageProgress;
        ((RecyclerView) fragment.binding.benefitsSubtitle).scrollToPosition(0);
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        int[][] drag = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}};
        for (int[] p : drag) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, p[0], 540, p[1], 0));
        assertTrue(swipe.isRefreshing()); // the list took the pull: its spinner turns
        // the spinner's animation ends on frames the screen draws, which this host doesn't draw; its end calls the listener
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing()); // until the stays are loaded
    }

    @Test
    public void aPastStayRatedFromItsCardShowsBookAgainAfterARefresh() throws Exception {
        seedPastStays(1);
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookingsFragment fragment = bookings(home);
        waitUntil(() -> fragment.adapter != null && archived(fragment) == 1);
        settle();
        // the guest rates the hotel from the past stay's card, four stars, and goes back to the list
        AgButton rate = pastStayButton(fragment);
        assertEquals(home.getString(R.string.hotelUniverse_rateHotel), rate.getButtonText());
        LockerActivityTest.tap(rate);
        HotelUniverseActivity universe = next(home, HotelUniverseActivity.class);
        RateHotelFragment rating = LockerActivityTest.top(universe, RateHotelFragment.class);
        rating.getView().findViewById(R.id.four).performClick();
        LockerActivityTest.tap((View) rating.binding.snapDescriptionLayout);
        waitUntil(() -> universe.getSupportFragmentManager().getBackStackEntryCount() == 0);
        universe.onBackPressed();
        returnTo(fragment);
        settle();

        pullToRefresh(fragment);
        settle();
        assertEquals(home.getString(R.string.booking_bookAgain).toUpperCase(), pastStayButton(fragment).getButtonText());
    }

    @Test
    public void dismissingTheCalendarPromptLeavesTheListAsItIs() {
        BookingsFragment fragment = bookings(signIn());
        waitUntil(() -> fragment.adapter != null);
        settle();
        int rows = fragment.adapter.getItemCount();
        // Android's calendar prompt is dismissed: the answer carries no grant
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[0]);
        settle();
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CalendarSettingsSheetFragment));
        assertEquals(rows, fragment.adapter.getItemCount());
    }

    @Test
    public void aStaySharedAfterADialogOverTheListComesIntoIt() {
        ShareBookingFragmentTest.withBo();
        BookingsFragment fragment = bookings(signIn());
        waitUntil(() -> OneSignalNotificationReceivedHandlerTest.lists(fragment, "CPH-1001"));
        settle();
        // a dialog opens over the list and closes: the list pauses and resumes without stopping
        returnTo(fragment);
        settle();
        Backend.shareBooking("CPH-1003", COUNTRY_CODE + PHONE);
        EventBus.getDefault().post(new BookingReceivedMessage());
        waitUntil(() -> OneSignalNotificationReceivedHandlerTest.lists(fragment, "CPH-1003"));
    }
}
