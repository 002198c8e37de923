/*
 * Shows a full-height bottom sheet with a range calendar for picking stay dates and reports the
 * result through IDateFilterSheetFragment. When the dialog appears, onCreateDialog expands the
 * sheet and attaches a callback that treats a swipe-down as closing. onCreateView checks the
 * layout's views and builds the binding. It then pulls the font provider and user store from the
 * application component, configures the calendar, and wires the arrows, the done button and the
 * calendar listeners. The done button stays disabled until a range of more than one day is chosen.
 * A range saved in the user store under FromDate and ToDate is restored when arguments were
 * passed.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldavel.calendarview2.CalendarDay;
import com.seldavel.calendarview2.CalendarView2;
import com.seldavel.calendarview2.DayViewDecorator;
import com.seldavel.calendarview2.DayViewFacade;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DateFilterSheetFragment extends BaseSheetFragment {

    /**
     * Marked for injection but assigned by hand in onCreateView from the application component, so
     * it is null until the view has been created; the same holds for userDb.
     */
    @Inject
    public FontProvider fontProvider;

    @Inject
    public UserDb userDb;

    /**
     * Must be set before the sheet is cancelled or swiped away, because onCancel and
     * DateFilterSheetBottomSheetCallback call it directly; the done button does nothing at all
     * while it is null.
     */
    public IDateFilterSheetFragment iDateFilterSheetFragment;

    /**
     * Filled from the host Activity's default display in onCreateView and used only for its
     * heightPixels.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Created in onCreateView; setTopText and setMonthText read it, so they can only run after the
     * view exists.
     */
    public RoomTypeLayoutBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the DialogAnimation style to the dialog window's animations; getDialog() must be
        // non-null at this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Called by the framework when the dialog is cancelled and called directly by the done
        // button; it only forwards onSlideDown.
        iDateFilterSheetFragment.onSlideDown();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base class to return a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expand the sheet once shown and notify the listener when it is swiped away
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog dialog2 = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = dialog2.findViewById(ag.app.android.R.id.design_bottom_sheet);
            // If the Material bottom-sheet frame is not found, the sheet is neither expanded nor
            // given the swipe callback.
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new DateFilterSheetBottomSheetCallback(this));
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Each required view is looked up in turn, and i always holds the ID being checked. When a
        // lookup returns null the code falls through to the throw at the end naming that ID; for
        // example, a missing month label leaves i at R.id.monthView.
        View view = inflater.inflate(R.layout.book_a_stay_calendar_dialog, container, false);

        int i = R.id.book_a_stay_calendar_view;
        CalendarView2 calendarView2 = view.findViewById(R.id.book_a_stay_calendar_view);

        if (calendarView2 != null) {
            i = R.id.calendar_done_button;
            AgButton calendarDoneBtn = view.findViewById(R.id.calendar_done_button);

            if (calendarDoneBtn != null) {
                i = R.id.calendar_drag;
                View dragView = view.findViewById(R.id.calendar_drag);

                if (dragView != null) {
                    i = R.id.left_arrow;
                    ImageView leftArrow = view.findViewById(R.id.left_arrow);

                    if (leftArrow != null) {
                        i = R.id.left_arrow_btn;
                        RelativeLayout leftArrowBtn = view.findViewById(R.id.left_arrow_btn);

                        if (leftArrowBtn != null) {
                            i = R.id.monthView;
                            TextView monthView = view.findViewById(R.id.monthView);

                            if (monthView != null) {
                                i = R.id.nav_bar;
                                NavBar navBar = view.findViewById(R.id.nav_bar);

                                if (navBar != null) {
                                    i = R.id.right_arrow;
                                    ImageView rightArrow = view.findViewById(R.id.right_arrow);

                                    if (rightArrow != null) {
                                        i = R.id.right_arrow_btn;
                                        RelativeLayout rightArrowBtn = view.findViewById(R.id.right_arrow_btn);

                                        if (rightArrowBtn != null) {
                                            i = R.id.to_from_date;
                                            TextView dragText = view.findViewById(R.id.to_from_date);

                                            if (dragText != null) {
                                                // The arguments follow the binding constructor's
                                                // order; the casts below show that binding.priceText
                                                // is the CalendarView2 and binding.roomTypeText is
                                                // the AgButton that acts as the done button.
                                                binding = new RoomTypeLayoutBinding((ConstraintLayout) view, calendarView2,
                                                        calendarDoneBtn, dragView, leftArrow, leftArrowBtn,
                                                        monthView, navBar, rightArrow, rightArrowBtn, dragText);
                                                View constraintLayout = binding.getRoot();

                                                // Fetches both dependencies by hand; the casts
                                                // require the application to be AeroGuestApplication
                                                // and its component a DaggerIApplicationsComponent.
                                                DaggerIApplicationsComponent component = (DaggerIApplicationsComponent)
                                                        ((AeroGuestApplication) getActivity().getApplication()).component;
                                                fontProvider = component.fontProvider.get();
                                                userDb = component.userDbProvider.get();

                                                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                // The root is forced to full width and the display's
                                                // full pixel height, e.g. heightPixels of 2000 gives
                                                // a 2000 px tall sheet; reading the metrics requires
                                                // getContext() to be an Activity.
                                                int height = displayMetrics.heightPixels;
                                                ViewGroup.LayoutParams params = (new ViewGroup.LayoutParams
                                                        (ViewGroup.LayoutParams.MATCH_PARENT, height));
                                                constraintLayout.setLayoutParams(params);

                                                ((AgButton) binding.roomTypeText).setOnClickListener(v -> {
                                                    // With no listener set, the tap has no effect, not
                                                    // even closing.
                                                    if (iDateFilterSheetFragment != null) {
                                                        // Hands over the calendar's selected days, then
                                                        // calls onCancel, which only forwards onSlideDown to
                                                        // the same listener.
                                                        iDateFilterSheetFragment.onDoneClicked(
                                                                ((CalendarView2) binding.priceText).getSelectedDates());
                                                        onCancel(getDialog());
                                                    }
                                                });
                                                ((RelativeLayout) binding.roomFeature2).setOnClickListener(v ->
                                                        ((CalendarView2) binding.priceText).goToPrevious());

                                                ((RelativeLayout) binding.roomTypeLayout).setOnClickListener(v ->
                                                        ((CalendarView2) binding.priceText).goToNext());

                                                // A previous range is restored only when the
                                                // fragment has an arguments bundle. The bundle's
                                                // contents are not read; the dates come from userDb
                                                // under FromDate and ToDate, and the null check
                                                // further down skips restoring when either is
                                                // missing.
                                                Date fromDate = null;
                                                Date toDate = null;

                                                Bundle args = getArguments();
                                                if (args != null) {
                                                    fromDate = userDb.getDate("FromDate");
                                                    toDate = userDb.getDate("ToDate");
                                                }

                                                // The prompt text and the month label both get the
                                                // Poppins-Bold font.
                                                fontProvider.setFont((TextView) binding.plusSign,
                                                        "Poppins-Bold");

                                                fontProvider.setFont(binding.availabilityTextView,
                                                        "Poppins-Bold");

                                                ((CalendarView2) binding.priceText).setTopbarVisible(false);
                                                ((CalendarView2) binding.priceText).setAllowClickDaysOutsideCurrentMonth(false);
                                                ((CalendarView2) binding.priceText).setCurrentDate(new Date());
                                                ((CalendarView2) binding.priceText).state().edit()
                                                        .setMinimumDate(CalendarDay.from(new Date()))
                                                        .commit();
                                                ((CalendarView2) binding.priceText).setTileHeightDp(45);
                                                ((CalendarView2) binding.priceText).setTileWidthDp(45);

                                                // The setup above hides the calendar's own top bar,
                                                // opens on today, sets today as the minimum date and
                                                // uses 45 dp square tiles. The weekday and date text
                                                // appearances here are applied only on API 26 and
                                                // above, so older devices keep the calendar's
                                                // defaults.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    ((CalendarView2) binding.priceText).setWeekDayTextAppearance(R.style.CalendarWeekdayAppearance);
                                                    ((CalendarView2) binding.priceText).setDateTextAppearance(R.style.CalendarDateAppearance);
                                                }

                                                // Range selection
                                                ((CalendarView2) binding.priceText).setSelectionMode(3);

                                                ((CalendarView2) binding.priceText).addDecorators(
                                                        new DayViewDecorator() {
                                                            @Override
                                                            public void decorate(DayViewFacade view) {
                                                                view.setBackgroundDrawable(
                                                                        Utils.getDrawable(getContext(),
                                                                                R.drawable.ag_grey_circle));
                                                            }

                                                            @Override
                                                            public boolean shouldDecorate(CalendarDay day) {
                                                                // Matches exactly one day, the calendar's minimum
                                                                // date (today, as set above), by comparing day,
                                                                // month and year; that day gets the grey circle
                                                                // background.
                                                                return day.getDay() ==
                                                                        ((CalendarView2) binding.priceText).getMinimumDate().getDay() &&
                                                                        day.getMonth() ==
                                                                                ((CalendarView2) binding.priceText).getMinimumDate().getMonth() &&
                                                                        day.getYear() ==
                                                                                ((CalendarView2) binding.priceText).getMinimumDate().getYear();
                                                            }
                                                        });

                                                // The label starts at the calendar's current month,
                                                // passing the 0-based month index that setMonthText
                                                // switches on, and the year as text.
                                                setMonthText(((CalendarView2) binding.priceText).getCurrentDate().getMonth(),
                                                        Integer.toString(((CalendarView2) binding.priceText).getCurrentDate().getYear()));
                                                // The prompt is the select-date string with the
                                                // arrival label inserted, all lowercased; the
                                                // date-changed listener restores this same text.
                                                String topText = Utils.getString(getContext(),
                                                        R.string.bookAStay_selectSomeDate,
                                                        getString(R.string.registrationCard_arrival)).toLowerCase();
                                                setTopText(topText);


                                                // Only the month numbers are compared, not the year.
                                                // When the shown month matches the minimum date's
                                                // month, the left arrow image is greyed and
                                                // disabled. This runs once here; the month-changed
                                                // listener only updates the label.
                                                if (((CalendarView2) binding.priceText).getCurrentDate().getMonth() ==
                                                        ((CalendarView2) binding.priceText).getMinimumDate().getMonth()) {

                                                    ((ImageView) binding.roomTypeImage).setImageDrawable(
                                                            Utils.getDrawable(getContext(), R.drawable.ic_arrow_left_grey));
                                                    ((ImageView) binding.roomTypeImage).setEnabled(false);
                                                }

                                                // With zero or one selected day, the done button
                                                // starts disabled; dispatchOnRangeSelected below
                                                // runs after the range listener is registered.
                                                if(((CalendarView2) binding.priceText).getSelectedDates().size() <= 1) {
                                                    ((AgButton) binding.roomTypeText).setEnabled(false);
                                                }

                                                ((CalendarView2) binding.priceText).setOnMonthChangedListener((widget, date) ->
                                                        setMonthText(date.getMonth(), Integer.toString(date.getYear())));
                                                ((CalendarView2) binding.priceText).setOnDateChangedListener((widget, date, selected) -> {
                                                    // A single date tap resets the prompt and disables
                                                    // done until a range is reported.
                                                    setTopText(topText);
                                                    ((AgButton) binding.roomTypeText).setEnabled(false);
                                                });
                                                ((CalendarView2) binding.priceText).setOnRangeSelectedListener((widget, dates) ->
                                                        ((AgButton) binding.roomTypeText).setEnabled(dates.size() > 1));
                                                // The range listener above enables done only when
                                                // the reported list holds more than one day, so a
                                                // one-element list keeps it disabled. Below, any
                                                // current selection is cleared before the stored
                                                // range is dispatched.
                                                CalendarDay startCalDay;
                                                CalendarDay endCalDay;
                                                if (fromDate != null && toDate != null) {
                                                    startCalDay = CalendarDay.from(fromDate);
                                                    endCalDay = CalendarDay.from(toDate);
                                                    ((CalendarView2) binding.priceText).clearSelection();
                                                    if (startCalDay != null && endCalDay != null) {
                                                        // The earlier day always goes first: a stored From
                                                        // of the 10th and To of the 5th are dispatched as
                                                        // (5th, 10th).
                                                        if(startCalDay.isAfter(endCalDay)) {
                                                            ((CalendarView2) binding.priceText).dispatchOnRangeSelected(endCalDay,
                                                                    startCalDay);
                                                        } else {
                                                            ((CalendarView2) binding.priceText).dispatchOnRangeSelected(startCalDay,
                                                                    endCalDay);
                                                        }
                                                    }
                                                }

                                                // Only this return avoids the throw; reaching the
                                                // end means one of the lookups above returned null.
                                                return constraintLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // i is the ID whose lookup failed; getResourceName gives its readable resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Writes into the binding field cast to TextView, the same one that gets the bold font;
     * requires onCreateView to have run.
     */
    public final void setTopText(String topText) {
        ((TextView) binding.plusSign).setText(topText);
    }

    /**
     * Maps a 0-based month index to its month-name string with the year substituted, e.g. month 4
     * picks bookAStay_may_year; an index outside 0 to 11 matches no case and leaves the label
     * unchanged.
     */
    public final void setMonthText(int month, String year) {
        switch(month) {
            case 0: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_january_year, year));
                break;
            case 1: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_february_year, year));
                break;
            case 2: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_march_year, year));
                break;
            case 3: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_april_year, year));
                break;
            case 4: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_may_year, year));
                break;
            case 5: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_june_year, year));
                break;
            case 6: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_july_year, year));
                break;
            case 7: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_august_year, year));
                break;
            case 8: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_september_year, year));
                break;
            case 9: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_october_year, year));
                break;
            case 10: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_november_year, year));
                break;
            case 11: binding.availabilityTextView.setText(Utils.getString(getContext(),
                    R.string.bookAStay_december_year, year));
                break;
        }
    }

    /**
     * onSlideDown is called on cancel, on swipe-hide and after done; onDoneClicked comes first on
     * done and carries the calendar's selected days.
     */
    public interface IDateFilterSheetFragment {
        void onSlideDown();
        void onDoneClicked(List<CalendarDay> selectedDates);
    }
}
