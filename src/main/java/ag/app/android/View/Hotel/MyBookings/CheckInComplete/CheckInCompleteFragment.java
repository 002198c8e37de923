/*
 * Shows the screen after check-in, where the guest picks an expected arrival hour for a stored
 * booking. onCreateView binds the layout's child views and fills the presenter and this fragment's
 * services from the application component. It then attaches itself to the presenter and, when the
 * booking named by the "BookingId" argument is found in the bookings database, calls SetupView
 * with that booking's hotel colour. SetupView fills the hourly picker, highlights the check-in
 * time in the texts and offers to turn notifications on when the stored player is disabled. Each
 * hour picked is copied into the presenter's time field.
 */
package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.ExtendedNumberPicker;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CheckInCompleteFragment extends BaseFragment implements CheckInCompleteView {

    /**
     * Assigned by hand in onCreateView from the application component, as are the four fields
     * below.
     */
    @Inject public CheckInCompletePresenter presenter;
    @Inject public FontProvider fontProvider;
    @Inject public Preferences preferences;
    @Inject public BookingsDb bookingsDb;
    @Inject public AGLogger logger;

    /**
     * Used by the notifications dialog. SetupView resets it to black and switches it to the
     * booking's hotel colour only when both that colour and the start time are present.
     */
    public int hotelColor = Utils.getColor(getContext(), R.color.AG_Black);

    public SnapActivityBinding binding;

    /**
     * Returns null when the fragment has no arguments or no "BookingId" entry.
     */
    public final String getBookingId() {
        Bundle args = getArguments();
        return args != null ? args.getString("BookingId") : null;
    }

    public final ReservationModel getReservationModel(String bookingId) {
        return bookingsDb.getBooking(bookingId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_in_complete, container, false);

        // Each child is looked up by id and cast to the type its binding slot expects; an id
        // missing from the layout throws in requireChildView before the binding exists.
        binding = new SnapActivityBinding((ConstraintLayout) view,
                (ExtendedNumberPicker) requireChildView(view, R.id.arrival_time_picker),
                (LinearLayout) requireChildView(view, R.id.description_layout),
                (TextView) requireChildView(view, R.id.description_text),
                (ConstraintLayout) requireChildView(view, R.id.my_bookings_layout),
                (TextView) requireChildView(view, R.id.my_bookings_text),
                (LinearLayout) requireChildView(view, R.id.notifications_layout),
                (TextView) requireChildView(view, R.id.notifications_text),
                (LinearLayout) requireChildView(view, R.id.payment_content_layout),
                (TextView) requireChildView(view, R.id.room_ready_disclaimer),
                (TextView) requireChildView(view, R.id.room_ready_inform_description),
                (TextView) requireChildView(view, R.id.title_text));

        // The component comes from the application object, so this needs the fragment to be
        // attached to an activity.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        presenter = new CheckInCompletePresenter();
        presenter.oneSignalManager = component.oneSignalManager();
        presenter.preferences = component.preferences();
        presenter.guestApi = component.providesGuestApiProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.bookingApi = component.providesBookingApiProvider.get();
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        bookingsDb = component.bookingsDbProvider.get();
        logger = component.providesLoggerProvider.get();

        // Attaching first lets presenter.getView() below return this fragment. The booking is
        // stored on the presenter even when null, but SetupView runs only for a found booking, and
        // it relies on that because it reads the start time without checking.
        presenter.attachView(this);
        ReservationModel reservationModel = getReservationModel(getBookingId());
        if (presenter.isViewAttached()) {
            presenter.booking = reservationModel;
            if (reservationModel != null) {
                presenter.getView().SetupView(reservationModel.getHotelColor());
            }
        }

        return binding.getRoot();
    }

    // Looks up a child view of the layout, failing when the layout lacks it
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public void SetupView(String hotelColorg) {
        // Loaded again with the same id; onCreateView calls this method only after that lookup
        // returned a booking.
        ReservationModel reservationModel = getReservationModel(getBookingId());
        ((ConstraintLayout) binding.imageLayout).setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        fontProvider.setFont((TextView) binding.progressBar, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.snapNumberDescriptionText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.welcomeDescriptionText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.welcomeText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.snapNumberText, "Poppins-Regular");

        ((ExtendedNumberPicker) binding.closeButtonImage).setVisibility(View.VISIBLE);
        ((ExtendedNumberPicker) binding.closeButtonImage).setMinValue(0);
        ((ExtendedNumberPicker) binding.closeButtonImage).setValue(0);

        // Hourly entries from 01:00 of today up to 00:00 of the next day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int day = calendar.get(Calendar.DATE);
        ArrayList<String> temp = new ArrayList<>();
        // The hour is added before the date is checked, so the midnight that ends the loop is
        // still listed: on a 24-hour day the list holds 01:00 to 23:00 and then 00:00, 24 entries,
        // and picker index i shows hour i+1.
        while (calendar.get(Calendar.DATE) == day) {
            calendar.add(Calendar.HOUR, 1);
            Date date = calendar.getTime();
            String tempTime = DateUtils.formatDate(date, "HH:mm");

            temp.add(tempTime);
        }
        String[] timeList = temp.toArray(new String[] {});

        ((ExtendedNumberPicker) binding.closeButtonImage).setMaxValue(timeList.length - 1);
        ((ExtendedNumberPicker) binding.closeButtonImage).setDisplayedValues(timeList);

        ((ExtendedNumberPicker) binding.closeButtonImage).setOnValueChangedListener((numberPicker, i, i1) -> {
            // Reads the label at the new value, e.g. index 6 shows "07:00", so presenter.time
            // becomes "07", the two-digit hour with the minutes dropped.
            String[] numberPickerValues = ((ExtendedNumberPicker) binding.closeButtonImage).getDisplayedValues();
            int currentValue = numberPicker.getValue();
            String selectedValue = numberPickerValues[currentValue];

            String[] hours = selectedValue.split(":");
            presenter.time = hours[0];
        });

        ((TextView) binding.snapNumberDescriptionText).setText(Utils.getString(getContext(), R.string.checkin_arrival_chooseArrivalTime));

        ((TextView) binding.progressBar).setText(Utils.getString(getContext(), R.string.hotelUniverse_SelectArrivalTimeTitle).toUpperCase());

        // May be null; the blocks below then add no spans and leave the welcome description with
        // the layout's own text.
        String checkInTime = reservationModel.getStartTime();
        String text = Utils.getString(getContext(), R.string.bookings_expectedTimeFirstDescription, checkInTime);
        Spannable spannable = new SpannableString(text);

        // Reset on every call so that a missing colour or start time falls back to black;
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        hotelColor = Utils.getColor(getContext(), R.color.AG_Black);

        if (hotelColorg != null && checkInTime != null) {
            hotelColor = Color.parseColor(hotelColorg);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(hotelColor);
            // Colours the first place the time appears in the formatted sentence; the same colour
            // also goes on the back area's background and the welcome description.
            spannable.setSpan(foregroundSpan, text.indexOf(checkInTime), text.indexOf(checkInTime) + checkInTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((ConstraintLayout) binding.imageLayout).setBackgroundColor(hotelColor);
            ((TextView) binding.welcomeDescriptionText).setTextColor(hotelColor);
        }

        if (checkInTime != null) {
            CustomTypeFaceSpan span = new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold));
            spannable.setSpan(span, text.indexOf(checkInTime), text.indexOf(checkInTime) + checkInTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The welcome description becomes the check-in label, a space and the time, with only
            // the time in bold.
            String myText = Utils.getString(getContext(), R.string.bookings_checkInNB) + " " + checkInTime;
            Spannable mySpannable = new SpannableString(myText);

            CustomTypeFaceSpan mySpan = new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold));
            mySpannable.setSpan(mySpan, myText.indexOf(checkInTime), myText.indexOf(checkInTime) + checkInTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) binding.welcomeDescriptionText).setText(mySpannable);

        }

        ((TextView) binding.grabBookingText).setText(spannable);

        // A null player is handled like an enabled one: both take the else branch, which hides the
        // notifications prompt.
        Player currentPlayer = preferences.getCurrentPlayer();

        if (currentPlayer != null && !currentPlayer.isEnabled()) {
            ((TextView) binding.welcomeText).setText(Utils.getString(getContext(), R.string.checkin_arrival_letUsInformYou));

            ((LinearLayout) binding.hotelImage).setOnClickListener(view -> {
                // The listener is given this fragment and receives the dialog's answer.
                showConfirmationDialog(
                        getString(R.string.checkin_arrival_disclaimer),
                        new CheckInCompleteFragmentListener(this));
            });

        } else {
            ((TextView) binding.welcomeText).setText(Utils.getString(getContext(), R.string.bookings_expectedTimeSecondDescription));
            ((LinearLayout) binding.hotelImage).setVisibility(View.GONE);
        }

        // Shown only when the caller set the "FromPaymentKey" argument to true.
        boolean shouldShowSnackBar = getArguments() != null && getArguments().getBoolean("FromPaymentKey");
        if (shouldShowSnackBar)
            showSnackbar(getString(R.string.payment_successMessage), "SuccessSnackBar");

        // Preselects the booking's start hour. The first two characters are parsed as the hour and
        // one is subtracted because index i shows hour i+1, so "14:00" selects index 13 and a
        // missing start time selects 15:00 at index 14. A start time that does not begin with two
        // digits throws NumberFormatException.
        int time = reservationModel.getStartTime() != null ? Integer.parseInt(reservationModel.getStartTime().substring(0, 2)) : 15;
        ((ExtendedNumberPicker) binding.closeButtonImage).setValue(time - 1);
    }

    /**
     * Asks to turn notifications on, in the hotel's colour with the bell image; the listener gets
     * the answer.
     */
    private void showConfirmationDialog(String infoText, ConfirmationDialog.IConfirmationDialogListener listener) {
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getActivity(), fontProvider);
        // Takes hotelColor as SetupView last set it.
        builder.color = hotelColor;
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_bell);
        builder.title = Utils.getString(getContext(), R.string.checkin_arrival_enableNotification);
        builder.infoText = infoText;
        builder.confirmationText = Utils.getString(getContext(), R.string.signUp_notificationEnable);
        builder.confirmationDialogListener = listener;
        builder.show();
    }
}
