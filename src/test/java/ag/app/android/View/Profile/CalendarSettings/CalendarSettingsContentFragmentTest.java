package ag.app.android.View.Profile.CalendarSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.Profile.Settings.SettingsActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;

public class CalendarSettingsContentFragmentTest extends BackendTest {

    /** The phone's calendar store (a device part): two calendars. */
    public static class DeviceCalendars extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Work", 0xff3366cc});
            cursor.addRow(new Object[]{2L, "Family", 0xffcc3366});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void keepsTheChosenCalendars() {
        Robolectric.setupContentProvider(DeviceCalendars.class, "com.android.calendar");
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.calendarSection);
        SettingsActivity settings = next(profile.requireActivity(), SettingsActivity.class);
        CalendarSettingsContentFragment[] found = new CalendarSettingsContentFragment[1];
        waitUntil(() -> (found[0] = (CalendarSettingsContentFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)) != null && found[0].adapter != null);
        CalendarSettingsContentFragment calendars = found[0];
        AgButton confirm = (AgButton) calendars.binding.buttonIcon;
        assertEquals(2, calendars.adapter.getItemCount());
        assertFalse(((View) confirm.binding.agButton).isEnabled()); // nothing chosen yet

        RecyclerView list = (RecyclerView) calendars.binding.buttonFillLayout;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((CalendarSettingsAdapter.CalendarViewHolder) list.findViewHolderForAdapterPosition(1)).itemTopView.performClick();
        assertTrue(((View) confirm.binding.agButton).isEnabled());
        ProfileFragmentTest.tap(confirm);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) settings.getApplication()).component;
        ArrayList<Calendar> stored = component.userDbProvider.get().getCalendarSettings(component.preferences().getCurrentUser().getUserId());
        assertEquals(2, stored.size());
        assertFalse(stored.get(0).isChecked());
        assertTrue(stored.get(1).isChecked());
        waitUntil(() -> LoginActivityTest.shows(settings, R.string.profile_changesSaved));
    }
}
