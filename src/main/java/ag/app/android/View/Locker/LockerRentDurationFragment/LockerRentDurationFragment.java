/*
 * Lets the user choose how long to rent a locker, shows the resulting expiry and price, and hands
 * the choice to LockerActivityView. onCreateView loads the locker and the booking from BookingsDb
 * using the fragment arguments. It then sets up a day picker and, for lockers not priced daily, a
 * time picker in 15-minute steps. Each picker change writes the shared days, hour and minute
 * fields, recomputes the price and refreshes the price and expiry lines. The next button sends
 * those fields and both display texts to the activity. setupDailyPickers, calcPrice and calcExpire
 * dereference locker, so they need the non-null locker loaded in onCreateView.
 */
package ag.app.android.View.Locker.LockerRentDurationFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Locker.Locker;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ExtendedNumberPicker;
import ag.app.android.View.Locker.LockerActivityView;
import ag.app.android.aeroguest.databinding.AgButtonBinding;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LockerRentDurationFragment extends BaseFragment {

    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;

    public String[] dayPickerVals, dayPickerValsStartingToday, dayPickerValsStartingTomorrow;
    public HotelBenefitsBinding binding;
    public Locker locker;
    public ReservationModel reservationModel;
    /**
     * days is the day-picker value, i.e. days ahead of today; hour and minute hold the chosen
     * time-picker slot; lockerAmount multiplies every price.
     */
    public int days = 0, hour = 0, minute = 0, lockerAmount = 1;
    /**
     * hourlyRate stays 0 unless the hourly branch of onCreateView sets it, and setupDailyPickers'
     * listener uses that to choose between the hourly and the daily formula.
     */
    public double dailyRate, hourlyRate;

    @Override
    public void onResume() {
        super.onResume();
        ((AgButton) binding.imageProgress).hideLoading();
        Utils.hideKeyboard(getActivity());
    }

    // Looks up a required child view and fails with the view's resource name when it is missing
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locker_rent_duration_fragment, container, false);
        ExtendedNumberPicker dayPicker = (ExtendedNumberPicker) requireChildView(view, R.id.day_picker);
        ExtendedNumberPicker hourPicker = (ExtendedNumberPicker) requireChildView(view, R.id.hour_picker);
        TextView howLongText = (TextView) requireChildView(view, R.id.how_long_text);
        AgButtonBinding informationLayout = AgButtonBinding.bindLocker(requireChildView(view, R.id.information_layout));
        AgButton nextButton = (AgButton) requireChildView(view, R.id.next_button);
        LinearLayout timePickerLayout = (LinearLayout) requireChildView(view, R.id.time_picker_layout);
        binding = new HotelBenefitsBinding((ConstraintLayout) view, dayPicker, hourPicker, howLongText, informationLayout, nextButton, timePickerLayout);

        // The two @Inject fields are filled by hand from the application's component providers
        // here, so they are only usable after this point in onCreateView.
        final DaggerIApplicationsComponent getComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        fontProvider = getComponent.fontProvider.get();
        bookingsDb = getComponent.bookingsDbProvider.get();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // With no arguments the id is empty and the lookup key becomes just "LOCKER".
        String lockerId = getArguments() != null ? getArguments().getString("LOCKER_ID_KEY") : "";
        Objects.requireNonNull(bookingsDb);
        Locker storedLocker = null;
        // Any failure while reading the stored locker leaves locker null, which skips the whole
        // setup block below: the pickers and texts keep their layout defaults.
        try {
            storedLocker = (Locker) bookingsDb.db.getData("LOCKER" + lockerId, Locker.class);
        } catch (Exception e) {
        }
        locker = storedLocker;
        // The booking may be null; every colour span below checks for that before using the hotel
        // colour.
        reservationModel = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BOOKING_ID_KEY") : "");

        ((AgButton) binding.imageProgress).setOnClickListener(v -> {
            ((AgButton) binding.imageProgress).showLoading();
            // The chosen days and time go on with the expiry and price lines shown here.
            ((LockerActivityView) getActivity()).updateLockerWithDuration(days, hour, minute,
                    ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonBottomText).getText().toString(), "",
                    ((TextView) ((AgButtonBinding) binding.benefitsImage).loader).getText().toString());
        });

        fontProvider.setFont((TextView) ((AgButtonBinding) binding.benefitsImage).buttonText, "Poppins-Bold");
        fontProvider.setFont((TextView) ((AgButtonBinding) binding.benefitsImage).buttonBottomText, "Poppins-Regular");
        fontProvider.setFont((TextView) ((AgButtonBinding) binding.benefitsImage).buttonFillLayout, "Poppins-Regular");
        fontProvider.setFont((TextView) ((AgButtonBinding) binding.benefitsImage).loader, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Medium");

        String ordinalSuffix = getString(R.string.bookings_laterTomorrow);
        // Tomorrow's label followed by dates 2 to 7 days ahead (172800000 ms is 2 × 86400000 ms),
        // giving 7 labels for the daily picker range 1..7.
        dayPickerValsStartingTomorrow = new String[]{ordinalSuffix, DateUtils.getDateWithForwardOffset(172800000, "MMMM dd"), DateUtils.getDateWithForwardOffset(259200000, "MMMM dd"),
                DateUtils.getDateWithForwardOffset(345600000, "MMMM dd"), DateUtils.getDateWithForwardOffset(432000000, "MMMM dd"),
                DateUtils.getDateWithForwardOffset(518400000, "MMMM dd"), DateUtils.getDateWithForwardOffset(604800000, "MMMM dd")};

        ordinalSuffix = getString(R.string.common_today);
        String secondString = getString(R.string.bookings_laterTomorrow);
        // Today, tomorrow and dates 2 to 7 days ahead: 8 labels for the hourly picker range 0..7.
        dayPickerValsStartingToday = new String[]{ordinalSuffix, secondString, DateUtils.getDateWithForwardOffset(172800000, "MMMM dd"),
                DateUtils.getDateWithForwardOffset(259200000, "MMMM dd"), DateUtils.getDateWithForwardOffset(345600000, "MMMM dd"),
                DateUtils.getDateWithForwardOffset(432000000, "MMMM dd"), DateUtils.getDateWithForwardOffset(518400000, "MMMM dd"),
                DateUtils.getDateWithForwardOffset(604800000, "MMMM dd")};

        if (locker != null) {
            // Bundle.getInt yields 0 when arguments exist but lack the key; the default of 1
            // applies only when there are no arguments at all.
            lockerAmount = (getArguments() != null ? getArguments().getInt("LOCKER_AMOUNT_KEY") : 1);
            ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonText).setText(Utils.getString(getContext(), R.string.lockerReservation_rentalInformation));

            String amountString = Utils.getString(getContext(), R.string.locker_amount, lockerAmount);
            SpannableString amount = new SpannableString(amountString);
            Typeface font = Utils.getFont(getContext(), R.font.poppins_bold);
            // The bold span starts two characters before the length of the unformatted template
            // and runs to the end of the formatted text.
            amount.setSpan(new CustomTypeFaceSpan(font), getString(R.string.locker_amount).length() - 2, amountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (reservationModel != null && reservationModel.getHotelColor() != null) {
                // An unparseable hotel colour makes Color.parseColor throw, so the amount falls
                // back to plain text and the button keeps its default colour.
                try {
                    amount.setSpan(new ForegroundColorSpan(Color.parseColor(reservationModel.getHotelColor())), getString(R.string.locker_amount).length() - 2, amountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonFillLayout).setText(amount, TextView.BufferType.SPANNABLE);
                    ((AgButton) binding.imageProgress).setColor(reservationModel.getHotelColor());
                } catch (Exception e) {
                    ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonFillLayout).setText(amountString);
                }
            } else {
                ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonFillLayout).setText(amountString);
            }
            ((AgButton) binding.imageProgress).setButtonText(Utils.getString(getContext(), R.string.addCard_next));

            String imageUrl = locker.getLockerImage();

            // Without an image URL the icon keeps whatever the layout shows.
            if (imageUrl != null) {
                Glide.with(this).asDrawable().
                        load(imageUrl).
                        transition(DrawableTransitionOptions.withCrossFade())
                        .into((ImageView) ((AgButtonBinding) binding.benefitsImage).buttonIcon);
            }

            // The price type is compared case-insensitively with the Daily enum name; a null or
            // any other type takes the hourly branch.
            if (locker.getPriceType() != null && locker.getPriceType().toUpperCase().equals(Locker.PriceTypes.Daily.toString().toUpperCase())) {
                ((ExtendedNumberPicker) binding.benefitsSubtitle).setMinValue(1);
                // Daily rentals cannot start at 0 days, so the picker begins at tomorrow.
                dayPickerVals = dayPickerValsStartingTomorrow;
                setupDailyPickers();
            } else {
                ((ExtendedNumberPicker) binding.benefitsSubtitle).setMinValue(0);
                // Hourly rentals may end today, so the picker allows 0 days.
                dayPickerVals = dayPickerValsStartingToday;
                setupDailyPickers();
                ((ExtendedNumberPicker) binding.benefitsTitle).setVisibility(View.VISIBLE);
                ((ExtendedNumberPicker) binding.benefitsTitle).setMinValue(0);
                ((ExtendedNumberPicker) binding.benefitsTitle).setValue(0);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getTime().getHours());
                calendar.set(Calendar.MINUTE, calendar.getTime().getMinutes());
                // Zeroing the seconds makes the slots start from the current minute.
                calendar.set(Calendar.SECOND, 0);
                int today = calendar.get(Calendar.DATE);
                List<String> hours = new ArrayList<>();
                // The do-while always yields at least one slot, and its last slot is the first one
                // past midnight. For example, at 22:40 the slots are 22:55, 23:10, 23:25, 23:40,
                // 23:55 and 00:10.
                do {
                    calendar.add(Calendar.MINUTE, 15);
                    hours.add(DateUtils.formatDate(calendar.getTime(), "HH:mm"));
                } while (calendar.get(Calendar.DATE) == today);
                String[] minuteStrings = hours.toArray(new String[0]);
                ((ExtendedNumberPicker) binding.benefitsTitle).setMaxValue(minuteStrings.length - 1);
                ((ExtendedNumberPicker) binding.benefitsTitle).setDisplayedValues(minuteStrings);
                ((ExtendedNumberPicker) binding.benefitsTitle).setOnValueChangedListener((picker, oldVal, newVal) -> {
                    // The hour and minute are parsed back from the displayed label and must be
                    // stored before doPriceCalc reads them.
                    String[] timeArray = ((ExtendedNumberPicker) binding.benefitsTitle).getDisplayedValues()[picker.getValue()].split(":");
                    hour = Integer.parseInt(timeArray[0]);
                    minute = Integer.parseInt(timeArray[1]);
                    double price = doPriceCalc();
                    calcPrice(price);
                    calcExpire(((ExtendedNumberPicker) binding.benefitsTitle).getDisplayedValues()[((ExtendedNumberPicker) binding.benefitsTitle).getValue()]);
                });

                // With the value set to 0 above, the initial selection is the first slot, 15
                // minutes from now.
                String[] timeArray = ((ExtendedNumberPicker) binding.benefitsTitle).getDisplayedValues()[((ExtendedNumberPicker) binding.benefitsTitle).getValue()].split(":");
                hour = Integer.parseInt(timeArray[0]);
                minute = Integer.parseInt(timeArray[1]);
                // Within this class this is the only place hourlyRate becomes non-zero;
                // setupDailyPickers ran before it with hourlyRate still 0.
                hourlyRate = 5;

                // These calls overwrite the daily-only price and current-hour expiry that
                // setupDailyPickers wrote a moment earlier.
                double price = doPriceCalc();
                calcExpire(((ExtendedNumberPicker) binding.benefitsTitle).getDisplayedValues()[((ExtendedNumberPicker) binding.benefitsTitle).getValue()]);
                calcPrice(price);

            }
        }
        Utils.hideKeyboard(getActivity());
        return binding.getRoot();
    }

    public final void setupDailyPickers() {
        // dailyRate is cached for doPriceCalc; the daily formula below reads the locker's price
        // directly instead.
        dailyRate = locker.getDailyPrice();
        ((ExtendedNumberPicker) binding.benefitsSubtitle).setDisplayedValues(dayPickerVals);
        ((ExtendedNumberPicker) binding.benefitsSubtitle).setMaxValue(7);
        ((ExtendedNumberPicker) binding.benefitsSubtitle).setOnValueChangedListener((picker, oldVal, newVal) -> {
            days = picker.getValue();
            double price = 0;
            // In hourly mode the day count is added onto the time-based price. Otherwise the price
            // is dailyPrice × days × lockerAmount: 40 × 3 × 2 = 240.
            if (hourlyRate > 0) {
                price = doPriceCalc();
            } else {
                price = locker.getDailyPrice() * days * lockerAmount;
            }
            calcPrice(price);
            // The expiry time is the chosen slot in hourly mode, or the current time when there is
            // no time picker.
            calcExpire(hourlyRate > 0 ? ((ExtendedNumberPicker) binding.benefitsTitle).getDisplayedValues()[((ExtendedNumberPicker) binding.benefitsTitle).getValue()] : DateUtils.getCurrentHour());
        });
        days = ((ExtendedNumberPicker) binding.benefitsSubtitle).getValue();
        calcExpire(DateUtils.getCurrentHour());
        // Gives the initial price for the picker's starting value, e.g. 1 day in daily mode or 0
        // in hourly mode.
        double price = locker.getDailyPrice() * ((ExtendedNumberPicker) binding.benefitsSubtitle).getValue() * lockerAmount;
        calcPrice(price);
    }

    /**
     * Prices the span from now to the chosen slot, plus any whole days. It reads the current time
     * afresh on each call, so the same selection can price differently a minute later.
     */
    public final double doPriceCalc() {
        String[] currentTimeArray = DateUtils.getCurrentHour().split(":");
        // Example: at 14:10 with slot 16:25, hourDiff is 2 and the minute difference is 15.
        int hourDiff = hour - Integer.parseInt(currentTimeArray[0]);
        // The last hourly entry lies past midnight on the next day.
        if (((ExtendedNumberPicker) binding.benefitsTitle).getValue() == ((ExtendedNumberPicker) binding.benefitsTitle).getMaxValue()
                && hourDiff * 60 + minute - Integer.parseInt(currentTimeArray[1]) < 0) {
            // At 23:50 the only slot is 00:05, so hourDiff is −23 and the minute total is −1425.
            // Adding 24 makes hourDiff 1, and 5 × 1 + 5 × (5 − 50) / 60 = 1.25, the cost of 15
            // minutes at 5 per hour.
            hourDiff += 24;
        }

        if (days > 0) {
            // Continuing 14:10 → 16:25 at hourly rate 5, with 1 day at daily rate 40 and 2
            // lockers: (10 + 1.25 + 40) × 2 = 102.5.
            return (hourlyRate * hourDiff + (hourlyRate * (minute - Integer.parseInt(currentTimeArray[1])) / 60d) + (dailyRate * days)) * lockerAmount;
        } else {
            // With no days the daily term is dropped, so the same example gives (10 + 1.25) × 2 =
            // 22.5.
            return (hourlyRate * hourDiff + (hourlyRate * (minute - Integer.parseInt(currentTimeArray[1])) / 60d)) * lockerAmount;
        }
    }

    public final void calcExpire(String currentHour) {
        // The date is the day-picker value times 86400000 ms ahead of now; at most 7 × 86400000 =
        // 604800000, which fits in an int. The time part is whatever time string the caller
        // passes.
        String expires = String.format("%s: %s %s %s %s", getString(R.string.locker_expires), getString(R.string.common_approx), DateUtils.getDateWithForwardOffset(((ExtendedNumberPicker) binding.benefitsSubtitle).getValue() * 86400000, "MMM dd"), " \u2022 ", currentHour);

        SpannableString string = new SpannableString(expires);
        Typeface font = Utils.getFont(getContext(), R.font.poppins_bold);
        // Bold starts one character past the label, at the space after its colon, and covers the
        // rest of the line.
        string.setSpan(new CustomTypeFaceSpan(font), getString(R.string.locker_expires).length() + 1, expires.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A null booking or colour, or a colour that fails to parse, leaves the expiry line as
        // plain text.
        if (reservationModel != null && reservationModel.getHotelColor() != null) {
            try {
                string.setSpan(new ForegroundColorSpan(Color.parseColor(reservationModel.getHotelColor())), getString(R.string.locker_expires).length() + 1, expires.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonBottomText).setText(string, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonBottomText).setText(expires);
            }
        } else {
            ((TextView) ((AgButtonBinding) binding.benefitsImage).buttonBottomText).setText(expires);
        }
    }

    public final void calcPrice(double value) {
        // The amount takes the currency's usual decimals, so 24.299999999999997 DKK shows as "24.30".
        String priceString = String.format("%s: %s %s", getString(R.string.common_price), locker.getCurrencyCode(), Utils.formatCurrencyString(value, locker.getCurrencyCode()));
        // This line is the price text that the next button's click listener reads back and sends
        // to the activity.
        SpannableString price = new SpannableString(priceString);
        Typeface font = Utils.getFont(getContext(), R.font.poppins_bold);
        // As in calcExpire, the span begins at the space after the label's colon.
        price.setSpan(new CustomTypeFaceSpan(font), getString(R.string.common_price).length() + 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hotel colour is applied only when it parses; otherwise the unstyled price string is
        // shown.
        if (reservationModel != null && reservationModel.getHotelColor() != null) {
            try {
                price.setSpan(new ForegroundColorSpan(Color.parseColor(reservationModel.getHotelColor())), getString(R.string.common_price).length() + 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) ((AgButtonBinding) binding.benefitsImage).loader).setText(price, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                ((TextView) ((AgButtonBinding) binding.benefitsImage).loader).setText(priceString);
            }
        } else {
            ((TextView) ((AgButtonBinding) binding.benefitsImage).loader).setText(priceString);
        }
    }

}
