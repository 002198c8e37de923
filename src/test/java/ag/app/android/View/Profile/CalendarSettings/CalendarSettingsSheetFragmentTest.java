package ag.app.android.View.Profile.CalendarSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingAdapter;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripBottomSheetTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Profile.ProfileFragmentTest;

public class CalendarSettingsSheetFragmentTest extends BackendTest {

    @Test
    public void theTripsListAsksForTheCalendarAndKeepsTheChosenOne() {
        String userId = FutureTripBottomSheetTest.demoUser().get("Id").getAsString();
        FutureTripBottomSheetTest.console(Map.of("BetaFeatures", "{\"UserCalendar\": {\"AllowedUsers\": [\"" + userId + "\"]}}"));
        Robolectric.setupContentProvider(CalendarSettingsContentFragmentTest.DeviceCalendars.class, "com.android.calendar");
        Activity home = signIn();
        BookingsFragment trips = (BookingsFragment) ((androidx.fragment.app.FragmentActivity) home)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // the list's calendar card asks for the calendar, explaining why first
        RecyclerView list = (RecyclerView) trips.binding.benefitsSubtitle;
        BookingAdapter.CalendarAccessViewHolder[] card = new BookingAdapter.CalendarAccessViewHolder[1];
        int[] row = {0};
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof BookingAdapter.CalendarAccessViewHolder) card[0] = (BookingAdapter.CalendarAccessViewHolder) h;
            }
            // the card may lie below the stays' cards: scroll the list on, a row at a time
            if (card[0] == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            }
            return card[0] != null;
        });
        ProfileFragmentTest.tap(card[0].enableCalendarButton);
        LockerActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Android asks and the user allows
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        trips.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});

        CalendarSettingsContentFragment[] found = new CalendarSettingsContentFragment[1];
        waitUntil(() -> {
            CalendarSettingsSheetFragment sheet = (CalendarSettingsSheetFragment) trips.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CalendarSettingsSheetFragment).findFirst().orElse(null);
            return sheet != null && (found[0] = (CalendarSettingsContentFragment) sheet.getChildFragmentManager()
                    .findFragmentById(R.id.calendar_settings_frame_layout)) != null && found[0].adapter != null;
        });
        CalendarSettingsContentFragment calendars = found[0];
        RecyclerView rows = (RecyclerView) calendars.binding.buttonFillLayout;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ((CalendarSettingsAdapter.CalendarViewHolder) rows.findViewHolderForAdapterPosition(0)).itemTopView.performClick();
        ProfileFragmentTest.tap(calendars.binding.buttonIcon);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component;
        ArrayList<Calendar> stored = component.userDbProvider.get().getCalendarSettings(userId);
        assertEquals("Work", stored.get(0).getDisplayName());
        assertTrue(stored.get(0).isChecked());
        waitUntil(() -> trips.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CalendarSettingsSheetFragment));
    }
}
