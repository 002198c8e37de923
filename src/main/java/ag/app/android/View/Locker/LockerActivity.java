package ag.app.android.View.Locker;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.Model.Hotel.Booking.Locker.Locker;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Locker.Grab.GrabOptionsFragment;
import ag.app.android.View.Locker.LockerAmountFragment.LockerAmountFragment;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.Locker.LockerRentDurationFragment.LockerRentDurationFragment;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment;
import ag.app.android.aeroguest.databinding.LockerActivityBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import apdu.DeferredUiRunnable;

/**
 * Renting lockers for a booking: the area, the amount, the rent duration, the guest's information
 * and signature, then the bill. Opened with the hotel under HOTEL_ID_KEY and the booking under
 * BOOKING_ID_KEY.
 */
public class LockerActivity extends BaseActivity implements LockerActivityView {

    public LockerActivityBinding binding;
    public LockerPresenter presenter;
    public BookingsDb bookingsDb;
    public String hotelId;
    public String bookingId;
    public int amountOfLockers = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.locker_activity, null, false);
        binding = new LockerActivityBinding((ConstraintLayout) root, root.findViewById(R.id.locker_frame_layout),
                (FrameLayout) root.findViewById(R.id.locker_error_layout), (ProgressBar) root.findViewById(R.id.locker_activity_loader),
                (NavBar) root.findViewById(R.id.nav_bar), 0);
        setContentView(binding.rootView);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        // A turned screen keeps the presenter, and with it the choices made so far.
        presenter = getLastCustomNonConfigurationInstance() != null ? (LockerPresenter) getLastCustomNonConfigurationInstance() : new LockerPresenter();
        presenter.context = component.providesContextProvider.get();
        presenter.hotelDb = component.hotelDbProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.paymentDb = component.paymentDbProvider.get();
        presenter.preferences = component.preferences();
        presenter.hotelApi = component.providesHotelApiProvider.get();
        presenter.paymentApi = component.providesPaymentApiProvider.get();
        presenter.registrationCardApi = component.registrationCardApiProvider.get();
        presenter.attachView(this);

        hotelId = getIntent().getStringExtra("HOTEL_ID_KEY");
        bookingId = getIntent().getStringExtra("BOOKING_ID_KEY");
        presenter.reservationModel = bookingsDb.getBooking(bookingId);

        binding.navBar.setActivityTitleHeader(Utils.getString(this, R.string.lockerReservation_navigationTitle));
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, new ClickActionListener(this));

        // The areas the hotel offers, fetched by the booking screen, are kept for the area step.
        if (bookingsDb.getLockerReservationDetails(bookingId) == null) {
            LockerDetailsRequestModel details = null;
            try {
                details = (LockerDetailsRequestModel) bookingsDb.db.getData("LOCKER_DETAILS" + hotelId, LockerDetailsRequestModel.class);
            } catch (Exception ignored) {
            }
            ReservationModel booking = presenter.reservationModel;
            if (details != null && details.getFacilities() != null) {
                bookingsDb.storeLockerReservationDetails(bookingId, new LockerReservationDetails(details.getFacilities(),
                        booking != null ? booking.getHotelImageUrl() : null));
            }
        }
        if (savedInstanceState == null) {
            showLockerAreas();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    private Bundle bookingArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("BOOKING_ID_KEY", bookingId);
        arguments.putString("HOTEL_ID_KEY", hotelId);
        return arguments;
    }

    private void show(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.locker_frame_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showLockerAreas() {
        show(new GrabOptionsFragment(), bookingArguments());
    }

    /**
     * The area's rules decide how many lockers can be rented at once.
     */
    @Override
    public void setArea(HotelFacilityRules area) {
        presenter.selectedRule = area;
        bookingsDb.db.putData("HOTELFACILITYRULE" + bookingId, area);
        show(new LockerAmountFragment(), bookingArguments());
    }

    @Override
    public void setAmountOfLockers(int size) {
        amountOfLockers = size;
        presenter.lockerAmount = Utils.getString(this, R.string.locker_amount, size);
    }

    @Override
    public void navigateTo(LockerNavigation destination, Bundle arguments) {
        if (destination == LockerNavigation.LockerChooseHeightFragment) {
            int amount = 1;
            try {
                amount = Integer.parseInt(arguments.getString("LOCKER_NUMBER_KEY"));
            } catch (Exception ignored) {
            }
            setAmountOfLockers(amount);
            showAssigningLocker();
            presenter.assignLocker(amount);
        }
    }

    @Override
    public void showAssigningLocker() {
        showLoading();
    }

    @Override
    public void showLockerFragment(ArrayList<Locker> lockers) {
        hideLoading();
        showDurationFragment(lockers);
    }

    /**
     * The duration is chosen for the first of the assigned lockers, which all share one price type.
     */
    @Override
    public void showDurationFragment(List<Locker> availableLockers) {
        hideLoading();
        if (availableLockers == null || availableLockers.isEmpty()) {
            showNoLockersAvailable();
            return;
        }
        bookingsDb.db.putData("LOCKER" + bookingId, availableLockers.get(0));
        Bundle arguments = bookingArguments();
        arguments.putString("LOCKER_ID_KEY", bookingId);
        arguments.putInt("LOCKER_AMOUNT_KEY", amountOfLockers);
        show(new LockerRentDurationFragment(), arguments);
    }

    /**
     * With the hotel's locker card enabled the guest's information and signature come next; without
     * it the bill is made at once.
     */
    @Override
    public void updateLockerWithDuration(int pickerDays, int pickerHours, int pickerMinutes, String date, String time, String cost) {
        presenter.price = cost;
        presenter.expiration = date + " " + time;
        // The assigned lockers for the chosen days and, when priced by the hour, on to the chosen time.
        presenter.hotelLockers = new ArrayList<>();
        for (Locker locker : presenter.selectedLockers) presenter.hotelLockers.add(locker.getId());
        int minutes = pickerDays * 24 * 60;
        if (!Locker.PriceTypes.Daily.name().equalsIgnoreCase(presenter.selectedLockers.get(0).getPriceType())) {
            Calendar now = Calendar.getInstance();
            minutes += (pickerHours - now.get(Calendar.HOUR_OF_DAY)) * 60 + pickerMinutes - now.get(Calendar.MINUTE);
            // A time before now is the one past midnight, on the next day, as the price counts it.
            if (minutes < pickerDays * 24 * 60) minutes += 24 * 60;
        }
        presenter.reservationHours = minutes / 60;
        presenter.reservationMinutes = minutes % 60;
        if (presenter.lockerAmount == null) {
            presenter.lockerAmount = Utils.getString(this, R.string.locker_amount, amountOfLockers);
        }
        showLoading();
        presenter.registrationCardApi.getHotelRegistrationCard(hotelId, HotelRegistrationCard.Types.Locker.name())
                .enqueue(new ApiCallback<HotelRegistrationCard>() {
                    @Override
                    public void onSuccess(HotelRegistrationCard card) {
                        if (card != null && card.isEnabled()) {
                            presenter.hotelDb.db.putData("REGISTRATION_CARD" + hotelId, card);
                            showInformationFragment(presenter.price, presenter.lockerAmount, presenter.expiration);
                        } else {
                            presenter.prepareBill();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        presenter.prepareBill();
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse response) {
                        showErrorMessage();
                    }
                });
    }

    @Override
    public void showInformationFragment(String duration, String startDate, String finishDate) {
        hideLoading();
        Bundle arguments = bookingArguments();
        arguments.putString("PriceKey", duration);
        arguments.putString("AmountOfLockersKey", startDate);
        arguments.putString("DateKey", finishDate);
        show(new LockerInformationFragment(), arguments);
    }

    /**
     * After the guest's information the locker card is signed.
     */
    @Override
    public void updateLockerWithInformation() {
        Bundle arguments = new Bundle();
        arguments.putString("SIGNATURE_CONTEXT_KEY", SignatureFragment.SignatureContext.Locker.name());
        arguments.putString("ReservationModelKey", bookingId);
        show(new SignatureFragment(), arguments);
    }

    @Override
    public void updateLockerWithSignature() {
        showLoading();
        presenter.prepareBill();
    }

    @Override
    public void openCountryCodeFragment(String countryCodeContext) {
        CountryCodeFragment countryCodeFragment = CountryCodeFragment.newInstance(countryCodeContext);
        countryCodeFragment.listener = countryCode -> {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LockerInformationFragment) {
                    ProfileInformationForm form = (ProfileInformationForm) ((LockerInformationFragment) fragment).binding.linkedInButton;
                    if ("Nationality".equals(countryCodeContext)) {
                        form.setNationality(countryCode);
                    } else {
                        form.setCountry(countryCode);
                    }
                }
            }
        };
        ScreenHelpers.showBottomSheetFragment(countryCodeFragment, getSupportFragmentManager());
    }

    /**
     * The payment screen shows the dates of the new locker reservation, fetched and kept with the bookings.
     */
    @Override
    public void showPayment(Bill bill) {
        showLoading();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        component.providesShareBookingApiProvider.get().getBooking(presenter.reservationId, presenter.preferences.getCurrentUser().getUserId())
                .enqueue(new ApiCallback<ReservationModel>() {
                    @Override
                    public void onSuccess(ReservationModel reservation) {
                        bookingsDb.storeBooking(reservation.getId(), reservation);
                        showPayment(bill, reservation.getId());
                    }

                    @Override
                    public void onError(ApiError error) {
                        showErrorMessage();
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse response) {
                        showErrorMessage();
                    }
                });
    }

    private void showPayment(Bill bill, String reservationId) {
        hideLoading();
        Bundle arguments = new Bundle();
        arguments.putString("billId", bill.getId());
        arguments.putString("BookingId", reservationId);
        arguments.putString("HotelId", hotelId);
        arguments.putString("PaymentType", Bill.BillContexts.LockerReservation.name());
        if (presenter.reservationModel != null) {
            arguments.putString("HotelColor", presenter.reservationModel.getHotelColor());
        }
        show(new PaymentFragment(), arguments);
    }

    /**
     * The paid reservation is confirmed, and the bookings list opens with the locker on it.
     */
    @Override
    public void showReservationLoading() {
        showLoading();
        showSuccess(Utils.getString(this, R.string.locker_reservationComplete));
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiRunnable(this), 2000);
    }

    @Override
    public void showNoLockersAvailable() {
        hideLoading();
        showError(Utils.getString(this, R.string.locker_noLockersAvailable));
    }

    @Override
    public void showErrorMessage() {
        hideLoading();
        showError(Utils.getString(this, R.string.common_generalErrorMessage));
    }

    @Override
    public void showLoading() {
        binding.lockerActivityLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.lockerActivityLoader.setVisibility(View.GONE);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
