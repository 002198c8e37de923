/*
 * Builds the calendar selection screen. It finds its views, takes its font provider, preferences
 * and user database from the application's Dagger component, and loads the current user's saved
 * calendar settings. When none are saved, it reads the device's calendars through CalendarContract
 * instead and hands the list to a CalendarSettingsAdapter. The AgButton in binding.buttonIcon
 * stays enabled only while at least one calendar is checked, and the adapter calls
 * checkForMarkedCalendars after each toggle. A CalendarSettingsContext argument decides whether
 * the view in binding.dim is shown.
 */
package ag.app.android.View.Profile.CalendarSettings;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Components.AgButton;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CalendarSettingsContentFragment
        extends BaseFragment implements CalendarSettingsView {

    /**
     * onCreateView assigns these three from the application component itself, so they are only set
     * once onCreateView has run.
     */
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;
    @Inject
    public UserDb userDb;

    /**
     * Set only by the one-argument constructor; a fragment that the system recreates through the
     * no-argument constructor has it null.
     */
    public CalendarSettingsListener listener;
    public AgButtonBinding binding;
    /**
     * Created in onCreateView; checkForMarkedCalendars reads its calendars, so that method must
     * not be called before the view exists.
     */
    public CalendarSettingsAdapter adapter;

    public interface CalendarSettingsListener { }

    /**
     * Passed as the enum's name() under the argument key "CalendarSettingsContext"; Sheet shows
     * the view in binding.dim and Regular hides it with GONE.
     */
    public enum CalendarSettingsContext {
        Sheet, Regular
    }

    /**
     * Used when the system recreates the fragment; it leaves listener null.
     */
    public CalendarSettingsContentFragment() { }

    public CalendarSettingsContentFragment(CalendarSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Enables the button as soon as one checked calendar is found and disables it otherwise. For
     * example, [off, on, off] enables it at the second entry, while an all-unchecked or empty list
     * disables it.
     */
    public final void checkForMarkedCalendars() {
        for (Calendar calendar : this.adapter.calendars) {
            if (calendar.isChecked()) {
                ((AgButton) this.binding.buttonIcon).setEnabled(true);
                return;
            }
        }
        ((AgButton) this.binding.buttonIcon).setEnabled(false);
    }

    /**
     * Requires an attached activity whose application is an AeroGuestApplication holding a
     * DaggerIApplicationsComponent, and arguments carrying a CalendarSettingsContext name;
     * otherwise the casts or the enum lookup throw.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_settings_content_layout, container, false);
        // Look up the layout's child views; the id of the first missing one is reported
        int missingId = R.id.calendars_recyclerview;
        RecyclerView calendarsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.calendars_recyclerview);
        if (calendarsRecyclerView != null) {
            missingId = R.id.confirm_button;
            AgButton confirmButton = (AgButton) ViewBindings.findChildViewById(view, R.id.confirm_button);
            if (confirmButton != null) {
                missingId = R.id.description_text;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
                if (descriptionText != null) {
                    missingId = R.id.enable_future_trips_switch;
                    SwitchCompat enableFutureTripsSwitch = (SwitchCompat) ViewBindings.findChildViewById(view,
                            R.id.enable_future_trips_switch);
                    if (enableFutureTripsSwitch != null) {
                        missingId = R.id.enable_future_trips_text;
                        TextView enableFutureTripsText = (TextView) ViewBindings.findChildViewById(view,
                                R.id.enable_future_trips_text);
                        if (enableFutureTripsText != null) {
                            missingId = R.id.filler_view;
                            View fillerView = ViewBindings.findChildViewById(view, R.id.filler_view);
                            if (fillerView != null) {
                                missingId = R.id.future_trips_title;
                                TextView futureTripsTitle = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.future_trips_title);
                                if (futureTripsTitle != null) {
                                    missingId = R.id.middle_layout;
                                    ConstraintLayout middleLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                            R.id.middle_layout);
                                    if (middleLayout != null) {
                                        this.binding = new AgButtonBinding((ConstraintLayout) view, calendarsRecyclerView,
                                                confirmButton, descriptionText, enableFutureTripsSwitch,
                                                enableFutureTripsText, fillerView, futureTripsTitle, middleLayout);
                                        // Dependencies are read straight from the component here,
                                        // before any of them is used below.
                                        AeroGuestApplication application = (AeroGuestApplication) requireActivity().getApplication();
                                        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) application.component;
                                        this.fontProvider = component.fontProvider.get();
                                        this.preferences = component.preferences();
                                        this.userDb = component.userDbProvider.get();
                                        this.fontProvider.setFont((TextView) this.binding.loader, "Poppins-Bold");
                                        this.fontProvider.setFont((TextView) this.binding.buttonBottomText, "Poppins-Regular");
                                        this.fontProvider.setFont((TextView) this.binding.buttonText, "Poppins-Regular");
                                        ((RecyclerView) this.binding.buttonFillLayout)
                                                .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                        // Saved settings are keyed by the current user's id, so
                                        // preferences must hold a current user at this point.
                                        ArrayList<Calendar> calendars = this.userDb.getCalendarSettings(this.preferences.getCurrentUser().getUserId());
                                        if (Utils.isCollectionEmpty(calendars)) {
                                            // No saved settings yet: read the device's calendars
                                            String[] projection = {"_id", "calendar_displayName", "calendar_color"};
                                            calendars = new ArrayList<>();
                                            // Any exception, such as a SecurityException when
                                            // calendar permission is not granted, is caught and
                                            // printed. The list keeps whatever rows were added
                                            // before it, possibly none, and the screen still
                                            // opens.
                                            try {
                                                Cursor cursor = getContext().getContentResolver()
                                                        .query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
                                                // Indices 0, 1 and 2 follow the projection's order;
                                                // the numeric _id becomes a String id, e.g. 7
                                                // becomes "7".
                                                while (cursor.moveToNext()) {
                                                    String id = Long.toString(cursor.getLong(0));
                                                    String displayName = cursor.getString(1);
                                                    int color = cursor.getInt(2);
                                                    calendars.add(new Calendar(id, displayName, color));
                                                }
                                                cursor.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The adapter gets this fragment as its listener, which
                                        // lets it call checkForMarkedCalendars after each toggle.
                                        this.adapter = new CalendarSettingsAdapter(calendars, getContext(),
                                                this.fontProvider, this);
                                        ((RecyclerView) this.binding.buttonFillLayout).setAdapter(this.adapter);
                                        // Sets the button's initial state from the loaded flags,
                                        // since the adapter only calls this after a tap.
                                        checkForMarkedCalendars();

                                        // Enum.valueOf throws NullPointerException for a null name
                                        // and IllegalArgumentException for an unknown one, so
                                        // missing arguments or a missing key fail here.
                                        switch (CalendarSettingsContext.valueOf(getArguments() != null ? getArguments().getString("CalendarSettingsContext") : null)) {
                                            case Sheet:
                                                ((View) this.binding.dim).setVisibility(View.VISIBLE);
                                                break;
                                            case Regular:
                                                ((View) this.binding.dim).setVisibility(View.GONE);
                                                break;
                                        }

                                        ((AgButton) this.binding.buttonIcon).setOnClickListener(new ClickActionListener(this));
                                        return this.binding.getRoot_2();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
