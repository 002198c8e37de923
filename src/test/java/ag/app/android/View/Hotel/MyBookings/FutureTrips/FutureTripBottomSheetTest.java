package ag.app.android.View.Hotel.MyBookings.FutureTrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Grab.GrabActivity;
import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelFragment;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingAdapter;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Profile.ProfileFragmentTest;
import backend.Backend;

public class FutureTripBottomSheetTest extends BackendTest {

    static final long IN_A_MONTH = LocalDate.now().plusDays(30).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

    /** The phone's calendar store (a device part), queried with SQL as Android's is: the Work calendar (1) with a meeting in
     *  Copenhagen and a visit to Aarhus, the Family calendar (2) with a wedding in Odense. */
    public static class DeviceCalendar extends ContentProvider {
        SQLiteDatabase events = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            events.execSQL("CREATE TABLE events (title TEXT, _id TEXT, dtstart INTEGER, dtend INTEGER, eventLocation TEXT, calendar_id INTEGER)");
            events.execSQL("INSERT INTO events VALUES ('Meeting', 'e1', ?, ?, 'Copenhagen', 1), ('Visit', 'e2', ?, '', 'Aarhus', 1), "
                    + "('Wedding', 'e3', ?, '', 'Odense', 2)", new Object[]{IN_A_MONTH, IN_A_MONTH + 86_400_000L, IN_A_MONTH + 5 * 86_400_000L,
                    IN_A_MONTH + 9 * 86_400_000L});
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return uri.equals(CalendarContract.EventsEntity.CONTENT_URI) ? events.query("events", projection, selection, args, null, null, sortOrder) : null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The Remote Config console publishes these values, and the app's config set activates them. */
    public static void console(Map<String, String> values) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetchedConfigsCache.put(new ConfigContainer(new JSONObject(values), new Date(), new JSONArray()));
        Task<Boolean> activated = config.activate();
        waitUntil(activated::isComplete);
        assertTrue(activated.getResult());
    }

    /** The backend's record of the seed's demo user. */
    public static JsonObject demoUser() {
        return JsonParser.parseString(ProfileFragmentTest.backendUser()).getAsJsonObject();
    }

    @Test
    public void syncsTheCalendarAndOffersItsTripsToCome() throws Exception {
        // the backend already holds the meeting from an earlier sync of this phone's calendar
        JsonObject seed = SplashScreenActivityTest.seed();
        JsonObject meeting = new JsonObject();
        meeting.addProperty("EventId", "e1");
        meeting.addProperty("Title", "Meeting");
        meeting.addProperty("Location", "Copenhagen");
        meeting.addProperty("StartDate", LocalDate.now().plusDays(30).toString());
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().add("CalendarEvents", new JsonArray());
        seed.getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("CalendarEvents").add(meeting);
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        String userId = demoUser().get("Id").getAsString();
        console(Map.of("BetaFeatures", "{\"UserCalendar\": {\"AllowedForAll\": false, \"AllowedUsers\": [\"" + userId + "\"]}}",
                "UserCalendarEvent", "{\"UpdateInterval\": {\"ManualHours\": 24}}"));
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // the Work and Family calendars were chosen on this phone before (CalendarSettingsContentFragmentTest chooses one)
        ArrayList<Calendar> chosen = new ArrayList<>();
        chosen.add(new Calendar("1", "Work", 0));
        chosen.add(new Calendar("2", "Family", 0));
        chosen.forEach(c -> c.setChecked(true));
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component;
        component.userDbProvider.get().db.putData("CALENDAR_SETTINGS" + userId, chosen);

        BookingsFragment trips = (BookingsFragment) ((androidx.fragment.app.FragmentActivity) signIn())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // both calendars' events went up to the backend
        waitUntil(() -> demoUser().getAsJsonArray("CalendarEvents").size() == 3);
        assertEquals("Odense", demoUser().getAsJsonArray("CalendarEvents").get(2).getAsJsonObject().get("Location").getAsString());

        // the trips to come show as a card on the list
        RecyclerView list = (RecyclerView) trips.binding.benefitsSubtitle;
        FutureTripAdapter.FutureTripViewHolder[] trip = new FutureTripAdapter.FutureTripViewHolder[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof BookingAdapter.FutureTripsViewHolder) {
                    RecyclerView row = ((BookingAdapter.FutureTripsViewHolder) h).recyclerView;
                    if (row.getChildCount() > 0) trip[0] = (FutureTripAdapter.FutureTripViewHolder) row.getChildViewHolder(row.getChildAt(0));
                }
            }
            return trip[0] != null;
        });
        assertEquals("COPENHAGEN", trip[0].tripTitleText.getText().toString());

        // the trip's sheet offers the hotels of that city for a booking made elsewhere
        trip[0].manageReservationsText.performClick();
        FutureTripBottomSheet[] sheet = new FutureTripBottomSheet[1];
        waitUntil(() -> (sheet[0] = (FutureTripBottomSheet) trips.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FutureTripBottomSheet).findFirst().orElse(null)) != null && sheet[0].binding != null);
        ((View) ((AgButton) sheet[0].binding.weight).binding.agButton).performClick();
        GrabHotelFragment hotels = LockerActivityTest.top(next(trips.requireActivity(), GrabActivity.class), GrabHotelFragment.class);
        waitUntil(() -> hotels.adapter != null && hotels.adapter.hotels.stream().anyMatch(h -> "AG Harbour Hotel".equals(h.getHotelName())));
    }
}
