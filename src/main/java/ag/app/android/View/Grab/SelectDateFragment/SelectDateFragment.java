/*
 * Shows a full-height bottom-sheet calendar for choosing an arrival or departure date, set up by
 * the string arguments given to newInstance. onCreateView looks up and checks the layout views,
 * takes the font provider and user store from the application component and fills displayMetrics.
 * It then seeds the calendar's selected and minimum dates from the stored arrival date and the
 * date context. Listeners registered there keep the month label, the arrow image and the done
 * button in step. SelectDateShowListener and DateDecorator read the public displayMetrics and
 * binding, so both depend on onCreateView having run first.
 */
package ag.app.android.View.Grab.SelectDateFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldavel.calendarview2.CalendarDay;
import com.seldavel.calendarview2.CalendarView2;

import java.util.Date;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.joda.time.DateTime;

import ag.app.android.View.Components.SharedClickListener;

public class SelectDateFragment extends BaseSheetFragment {

    /**
     * Bundle keys for the arguments stored by newInstance and read back by the getters.
     */
    private static final String DateContextKey = "DateContextKey";
    private static final String TitleKey = "TitleKey";
    private static final String SubTitleKey = "SubTitleKey";
    private static final String HotelColorKey = "HotelColorKey";
    @Inject
    public UserDb userDb;
    @Inject
    public FontProvider fontProvider;
    /**
     * Assigned in onCreateView and read by DateDecorator and by the click and calendar listeners
     * set up there.
     */
    public SnapActivityBinding binding;
    public DateSelectListener iDateSelectListener;
    /**
     * Filled with the display size in onCreateView; SelectDateShowListener reads heightPixels from
     * it as the sheet's peek height, so the value is zero until the view has been created.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * All four values go into the argument bundle rather than into fields, so they come back with
     * the fragment when it is recreated; null values are stored as given.
     */
    public static SelectDateFragment newInstance(String DateContext, String Title, String SubTitle, String hotelColor) {
        Bundle args = new Bundle();
        args.putString(DateContextKey, DateContext);
        args.putString(TitleKey, Title);
        args.putString(SubTitleKey, SubTitle);
        args.putString(HotelColorKey, hotelColor);
        SelectDateFragment fragment = new SelectDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments; onCreateView handles a null context the
     * same way as an absent arrival date.
     */
    public final String getDateContext() {
        if (getArguments() != null)
            return getArguments().getString(DateContextKey);
        else
            return null;
    }

    public final String getTitle() {
        if (getArguments() != null)
            return getArguments().getString(TitleKey);
        else
            return null;
    }

    public final String getSubTitle() {
        if (getArguments() != null)
            return getArguments().getString(SubTitleKey);
        else
            return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the DialogAnimation style to the window of the dialog built in onCreateDialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The show listener expands the sheet to the screen height and dismisses the fragment once
        // the sheet is swiped hidden.
        dialog.setOnShowListener(new SelectDateShowListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view is looked up and null-checked before the binding is built, so a layout that
        // lacks any of them fails here.
        View rootView = inflater.inflate(R.layout.calendar_dialog_fragment, container, false);

        CalendarView2 calendarView = (CalendarView2) ViewBindings.findChildViewById(rootView, R.id.book_a_stay_calendar_view);
        View bottomFillerView = ViewBindings.findChildViewById(rootView, R.id.bottom_filler_view);
        AgButton doneButton = (AgButton) ViewBindings.findChildViewById(rootView, R.id.calendar_done_button);
        View dragView = ViewBindings.findChildViewById(rootView, R.id.calendar_drag);
        ImageView leftArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.left_arrow);
        RelativeLayout leftArrowButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.left_arrow_btn);
        TextView monthView = (TextView) ViewBindings.findChildViewById(rootView, R.id.monthView);
        ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.right_arrow);
        RelativeLayout rightArrowButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.right_arrow_btn);
        NavBar navBar = (NavBar) ViewBindings.findChildViewById(rootView, R.id.select_date_navbar);
        TextView toFromDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_from_date);

        // the first required view that is missing, in layout order
        int missingId = 0;
        if (calendarView == null)
            missingId = R.id.book_a_stay_calendar_view;
        else if (bottomFillerView == null)
            missingId = R.id.bottom_filler_view;
        else if (doneButton == null)
            missingId = R.id.calendar_done_button;
        else if (dragView == null)
            missingId = R.id.calendar_drag;
        else if (leftArrow == null)
            missingId = R.id.left_arrow;
        else if (leftArrowButton == null)
            missingId = R.id.left_arrow_btn;
        else if (monthView == null)
            missingId = R.id.monthView;
        else if (rightArrow == null)
            missingId = R.id.right_arrow;
        else if (rightArrowButton == null)
            missingId = R.id.right_arrow_btn;
        else if (navBar == null)
            missingId = R.id.select_date_navbar;
        else if (toFromDate == null)
            missingId = R.id.to_from_date;
        if (missingId != 0) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            // The message names the first missing view in the order checked above; for example, if
            // only monthView is absent, it ends with that view's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = new SnapActivityBinding((ConstraintLayout) rootView, calendarView, bottomFillerView, doneButton, dragView,
                leftArrow, leftArrowButton, monthView, rightArrow, rightArrowButton, navBar, toFromDate);
        View returnView = binding.getRoot();
        // The @Inject fields are filled by hand from the application's component rather than
        // through an inject call.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        fontProvider = component.fontProvider.get();
        userDb = component.userDbProvider.get();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        returnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        fontProvider.setFont((TextView) binding.snapNumberDescriptionText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Bold");
        fontProvider.setFont((AgButton) binding.welcomeDescriptionText, "Poppins-Bold");

        ((NavBar) binding.navbar).hideLeftActionIcon();
        // The title and subtitle keep the NavBar's defaults when their argument is null.
        if (getTitle() != null)
            ((NavBar) binding.navbar).setActivityTitleHeader(getTitle());
        if (getSubTitle() != null)
            ((NavBar) binding.navbar).setActivityTitleBody(getSubTitle());

        ((RelativeLayout) binding.progressBar).setOnClickListener(v -> {
            ((CalendarView2) binding.imageLayout).goToPrevious();
        });

        ((RelativeLayout) binding.snapDescriptionLayout).setOnClickListener(v -> ((CalendarView2) binding.imageLayout).goToNext());
        ((AgButton) binding.welcomeDescriptionText).setOnClickListener(new SharedClickListener(this));
        ((AgButton) binding.welcomeDescriptionText).setEnabled(false);
        ((AgButton) binding.welcomeDescriptionText).setButtonText(Utils.getString(getContext(), R.string.grab_selectDate));
        ((CalendarView2) binding.imageLayout).setTopbarVisible(false);
        ((CalendarView2) binding.imageLayout).setAllowClickDaysOutsideCurrentMonth(false);
        // The done button starts disabled; the Arrival and Departure branches enable it because
        // they preselect a date, and otherwise the date-change listener enables it on the first
        // tap.
        Date arrivalDate = null;
        try {
            if (getArguments() != null) {
                // The stored arrival date is read only when arguments exist; without them the code
                // takes the else branch and today becomes the minimum.
                arrivalDate = userDb.getDate("ArrivalDateKey");
            }
            String DateContext = getDateContext();
            ((CalendarView2) binding.imageLayout).setCurrentDate(new Date());
            if (arrivalDate != null && DateContext != null) {

                // Arrival reselects the stored arrival date and allows any day from today on.
                if (DateContext.equals("Arrival")) {
                    setTopText(arrivalDate);
                    ((CalendarView2) binding.imageLayout).setSelectedDate(CalendarDay.from(arrivalDate));
                    CalendarView2.StateBuilder builder = ((CalendarView2) binding.imageLayout).state.edit();
                    builder.minDate = CalendarDay.from(new Date());
                    builder.commit();
                    ((AgButton) binding.welcomeDescriptionText).setEnabled(true);
                } else if (DateContext.equals("Departure")) {
                    // Departure is the day after the stored arrival and serves as both the
                    // selection and the minimum; an arrival on the 10th gives a preselected,
                    // earliest-allowed departure on the 11th, and an arrival on a month's last day
                    // rolls over to the 1st of the next month.
                    DateTime localDate = (new DateTime(arrivalDate)).plusDays(1);
                    ((CalendarView2) binding.imageLayout).setSelectedDate(CalendarDay.from(localDate.toDate()));
                    CalendarView2.StateBuilder builder = ((CalendarView2) binding.imageLayout).state.edit();
                    builder.minDate = CalendarDay.from(localDate.toDate());
                    builder.commit();
                    ((AgButton) binding.welcomeDescriptionText).setEnabled(true);
                    // Shows the departure day, not the arrival, in the top text.
                    setTopText(localDate.toDate());
                }

            } else {
                // With no stored arrival date or no context, nothing is preselected and only days
                // from today onward can be chosen.
                CalendarView2.StateBuilder builder = ((CalendarView2) binding.imageLayout).state.edit();
                builder.minDate = CalendarDay.from(new Date());
                builder.commit();
            }
        } catch (Exception e) {
            // Any failure above is printed and ignored; the view is still returned with whatever
            // calendar state was set before the error.
            e.printStackTrace();
        }
        ((CalendarView2) binding.imageLayout).setTileHeightDp(45);
        ((CalendarView2) binding.imageLayout).setTileWidthDp(45);
        // The custom weekday and date text styles are applied only on API 26 and above; older
        // versions keep the calendar's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((CalendarView2) binding.imageLayout).setWeekDayTextAppearance(R.style.CalendarWeekdayAppearance);
            ((CalendarView2) binding.imageLayout).setDateTextAppearance(R.style.CalendarDateAppearance);
        }
        ((CalendarView2) binding.imageLayout).setSelectionMode(1);
        ((CalendarView2) binding.imageLayout).addDecorators(new DateDecorator(this));
        // Month numbers are zero-based, since setMonthText maps 0 to January.
        setMonthText(((CalendarView2) binding.imageLayout).getCurrentDate().month, Integer.toString(((CalendarView2) binding.imageLayout).getCurrentDate().year));
        // Only the month is compared here, while the month-change listener below also compares the
        // year; on a match the closeButtonImage image turns grey and is disabled.
        if (((CalendarView2) binding.imageLayout).getCurrentDate().month == ((CalendarView2) binding.imageLayout).getMinimumDate().month) {
            ((ImageView) binding.closeButtonImage).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_arrow_left_grey));
            ((ImageView) binding.closeButtonImage).setEnabled(false);
        }
        ((CalendarView2) binding.imageLayout).setOnMonthChangedListener((widget, date) -> {
            setMonthText(date.month, Integer.toString(date.year));
            // Every month change reapplies the minimum already set, so the departure minimum is
            // kept.
            CalendarView2.StateBuilder builder = ((CalendarView2) binding.imageLayout).state.edit();
            builder.minDate = ((CalendarView2) binding.imageLayout).getMinimumDate();
            builder.commit();
            // The grey, disabled image is shown only when the displayed month and year are
            // today's; every other month gets the green arrow and an enabled image.
            if (date.month == CalendarDay.from(new Date()).month && date.year == CalendarDay.from(new Date()).year) {
                ((ImageView) binding.closeButtonImage).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_arrow_left_grey));
                ((ImageView) binding.closeButtonImage).setEnabled(false);
            } else {
                ((ImageView) binding.closeButtonImage).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.arrow_green_left));
                ((ImageView) binding.closeButtonImage).setEnabled(true);
            }
        });

        ((CalendarView2) binding.imageLayout).setOnDateChangedListener((widget, date, selected) -> {
            ((AgButton) binding.welcomeDescriptionText).setEnabled(true);
        });
        return returnView;
    }

    /**
     * Picks the localised month-and-year string for a zero-based month and fills in the year; for
     * example, month 2 uses the March string. Values outside 0 to 11 leave the label unchanged.
     */
    public final void setMonthText(int month, String year) {
        switch (month) {
            case 0:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_january_year, year));
                break;
            case 1:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_february_year, year));
                break;
            case 2:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_march_year, year));
                break;
            case 3:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_april_year, year));
                break;
            case 4:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_may_year, year));
                break;
            case 5:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_june_year, year));
                break;
            case 6:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_july_year, year));
                break;
            case 7:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_august_year, year));
                break;
            case 8:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_september_year, year));
                break;
            case 9:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_october_year, year));
                break;
            case 10:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_november_year, year));
                break;
            case 11:
                ((TextView) binding.grabBookingText).setText(Utils.getString(getContext(), R.string.bookAStay_december_year, year));
                break;
        }
    }

    public final void setTopText(Date date) {
        // The pattern asks for a two-digit day and the full month name, so the 5th of March
        // becomes "05 March".
        String formattedDate = DateUtils.formatDate(date, "dd MMMM");
        // The %s format leaves the text unchanged.
        String allDateString = String.format("%s", formattedDate);
        setTopText(allDateString);

    }

    /**
     * The text is parsed as HTML, so any markup in it is rendered; compact mode is used from API
     * 24, and the legacy overload before that.
     */
    public final void setTopText(String textToDisplay) {
        ((TextView) binding.snapNumberDescriptionText).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(textToDisplay, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(textToDisplay));
    }

    public interface DateSelectListener {
    }

}
