package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.Key.Hotek.Door;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RoomUpselling.IndoorMapRules;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.Utils.UtilsRunnable;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Base.BaseActivityOnClickListener;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Components.ClickDispatcher;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.HotelContentSection;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.ReservationLayout;
import ag.app.android.View.Components.ServiceComponent;
import ag.app.android.View.Components.SharedClickListener;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity;
import ag.app.android.View.Hotel.CheckOut.RateHotelFragment;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyFinishedListener;
import ag.app.android.View.Hotel.Wifi.WifiInformationFragment;
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity;
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.View.Maps.MapsFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Requests.MessagingSheetFragment;
import ag.app.android.aeroguest.databinding.HotelUniverseActivityBinding;
import ag.app.android.aeroguest.databinding.MenupayTitleBinding;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.BetterViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotel home of one booking ("bookingId"): the booking card with its actions, services,
 * benefits, experiences, location, total cost, menu card and cancellation. "Action" (a
 * ReservationLayout.ReservationActions name) runs that card action once the booking is shown;
 * "RequestsId" opens that request in the messaging sheet. Screens for one action open over the
 * page in hoteluniverseContainer; back closes them first.
 */
public class HotelUniverseActivity extends BaseActivity implements HotelUniverseView, ReservationLayout.IOnClick,
        BenefitsAdapter.IBenefitsAdapter, ShareBookingFragment.IShareBooking, RoomKeyFinishedListener {

    /**
     * Declaration order matters: benefit clicks branch on the ordinal (0 books again, 1 opens the
     * rewards program).
     */
    public enum BenefitType {
        BookAgain,
        Loyalty
    }

    public HotelUniverseActivityBinding binding;
    public HotelUniversePresenter presenter;
    public BookingsDb bookingsDb;
    public HotelDb hotelDb;
    public AGLogger logger;
    public DaggerIApplicationsComponent component;

    /**
     * The card action to run once, after the booking has been set up.
     */
    public String pendingAction;
    public String requestsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.hotel_universe_activity, null, false);
        setContentView(root);
        binding = new HotelUniverseActivityBinding((CoordinatorLayout) root,
                root.findViewById(R.id.benefits_divider),
                (HotelContentSection) root.findViewById(R.id.benefits_section),
                (BetterViewPager) root.findViewById(R.id.benefits_viewpager),
                (HotelContentSection) root.findViewById(R.id.booking_info_content_section),
                root.findViewById(R.id.hotel_universe_bottom_space),
                root.findViewById(R.id.cancel_booking_divider),
                (ConstraintLayout) root.findViewById(R.id.cancel_booking_layout),
                (TextView) root.findViewById(R.id.cancel_booking_title),
                (LinearLayout) root.findViewById(R.id.experience_section),
                (BetterViewPager) root.findViewById(R.id.experiences_viewpager),
                (CardView) root.findViewById(R.id.google_maps_card_view),
                root.findViewById(R.id.google_maps_clickable_view),
                (FrameLayout) root.findViewById(R.id.hoteluniverse_container),
                (TextView) root.findViewById(R.id.guests),
                (TextView) root.findViewById(R.id.guests_label),
                (NestedScrollView) root.findViewById(R.id.hotel_universe_scroll),
                (FrameLayout) root.findViewById(R.id.hoteluniverse_container),
                (TextView) root.findViewById(R.id.included),
                (TextView) root.findViewById(R.id.included_label),
                (HotelContentSection) root.findViewById(R.id.location_section),
                (TextView) root.findViewById(R.id.menu_card_content),
                (CardView) root.findViewById(R.id.menu_pay_layout),
                new MenupayTitleBinding((ConstraintLayout) root.findViewById(R.id.menu_pay_title),
                        (TextView) root.findViewById(R.id.menu_card_title), (ImageView) root.findViewById(R.id.menu_card_logo), 0),
                (FullScreenNavbar) root.findViewById(R.id.hotel_universe_nav_bar),
                (TextView) root.findViewById(R.id.phone),
                (TextView) root.findViewById(R.id.postal),
                (ProgressBar) root.findViewById(R.id.progress_bar),
                (ReservationLayout) root.findViewById(R.id.reservation_layout),
                (TextView) root.findViewById(R.id.reservation_number),
                (TextView) root.findViewById(R.id.reservation_number_label),
                (CoordinatorLayout) root,
                (CardView) root.findViewById(R.id.savings_card_view),
                (TextView) root.findViewById(R.id.savings_text),
                (LinearLayout) root.findViewById(R.id.services_layout),
                (TextView) root.findViewById(R.id.street),
                (TextView) root.findViewById(R.id.total_amount),
                (ConstraintLayout) root.findViewById(R.id.total_cost_layout),
                (TextView) root.findViewById(R.id.total_cost_title));

        component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        hotelDb = component.hotelDbProvider.get();
        logger = component.providesLoggerProvider.get();
        presenter = new HotelUniversePresenter();
        presenter.requestApi = component.providesRequestApiProvider.get();
        presenter.serviceApi = component.providesServiceApiProvider.get();
        presenter.v2HotelApi = component.providesShareBookingApiProvider.get();
        presenter.hotelApi = component.providesHotelApiProvider.get();
        presenter.bookingApi = component.providesBookingApiProvider.get();
        presenter.registrationCardApi = component.registrationCardApiProvider.get();
        presenter.paymentApi = component.providesPaymentApiProvider.get();
        presenter.bookAStayApi = component.providesBookAStayApiProvider.get();
        presenter.loyaltyApi = component.loyaltyApiProvider.get();
        presenter.keychainApi = component.providesKeychainApiProvider.get();
        presenter.guestApi = component.providesGuestApiProvider.get();
        presenter.hotelDb = hotelDb;
        presenter.menuCardDb = component.menuCardDbProvider.get();
        presenter.paymentDb = component.paymentDbProvider.get();
        presenter.bookingDb = bookingsDb;
        presenter.logger = logger;
        presenter.preferences = component.preferences();
        presenter.context = component.providesContextProvider.get();
        presenter.bookingNotificationController = component.bookingNotificationController();
        presenter.attachView(this);

        binding.navBar.setOnCloseButtonClickedListener(new SharedClickListener(this));
        binding.googleMapsClickableView.setOnClickListener(new ClickDispatcher(this));
        binding.menuPayLayout.setOnClickListener(new BaseActivityOnClickListener(this));
        binding.cancelBookingLayout.setOnClickListener(v -> showCancelBooking());
        binding.phone.setOnClickListener(v -> {
            if (!TextHelpers.isBlank(binding.phone.getText())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + binding.phone.getText())));
            }
        });
        binding.bookingInfoContentSection.setSectionTitle(Utils.getString(this, R.string.hotelUniverse_bookingInformation));
        binding.benefitsSection.setSectionTitle(Utils.getString(this, R.string.hotelUniverse_benefits));
        binding.locationSection.setSectionTitle(Utils.getString(this, R.string.hotelUniverse_location));
        // The share screen gets an NFC action on phones that have NFC.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof ShareBookingFragment && NfcAdapter.getDefaultAdapter(HotelUniverseActivity.this) != null) {
                    ((ShareBookingFragment) f).binding.appBar.setRightActionIcon(NavBar.Icons.share, view -> showShareBookingNfc());
                }
            }
        }, false);
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                binding.hoteluniverseContainer.setVisibility(
                        getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));

        Intent intent = getIntent();
        String bookingId = intent.getStringExtra("bookingId");
        pendingAction = intent.getStringExtra("Action");
        requestsId = intent.getStringExtra("RequestsId");
        presenter.fromArchive = intent.getBooleanExtra("FromArchive", false);
        setSupportFeatureContext("HotelUniverse");
        addAdditionalSupportInformation("BookingId", String.valueOf(bookingId));

        if (TextHelpers.isBlank(bookingId)) {
            showError(Utils.getString(this, R.string.hotelUniverse_failedGettingBooking));
            return;
        }
        showLoading();
        presenter.fetchBooking(bookingId, pendingAction != null);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Runs a card action as if its button had been pressed.
     */
    public void setAction(String action) {
        if (presenter.booking != null) {
            onButtonClicked(action, presenter.booking, binding.reservationLayout);
        }
    }

    /**
     * Back from a screen that sits over the page.
     */
    public void backPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void setActivityTransitionAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void showOverPage(Fragment fragment) {
        binding.hoteluniverseContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.hoteluniverse_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private String currentUserId() {
        return presenter.preferences.getCurrentUser().getUserId();
    }

    @Override
    public void setupUniverse(ReservationModel reservationModel, boolean reload) {
        hideLoading();
        ReservationModel booking = reservationModel;
        binding.reservationLayout.setListener(this);
        binding.reservationLayout.setBooking(booking);
        binding.navBar.setVisibility(View.VISIBLE);
        binding.reservationNumber.setText(!TextHelpers.isBlank(booking.getPMSBookingNumber()) ? booking.getPMSBookingNumber() : booking.getReservationNumber());
        binding.guests.setText(booking.getGuestAmount());
        if (booking.getIncluded() != null && !booking.getIncluded().isEmpty()) {
            binding.included.setText(android.text.TextUtils.join(", ", booking.getIncluded()));
        } else {
            binding.included.setVisibility(View.GONE);
            binding.includedLabel.setVisibility(View.GONE);
        }

        // A cached hotel shows at once; the fresh one replaces it when it arrives.
        Hotel cachedHotel = hotelDb.getHotel(booking.getHotelId());
        if (cachedHotel != null && !presenter.fromArchive) {
            presenter.setupHotelInformation(cachedHotel, booking);
        }
        presenter.v2HotelApi.getAeroGuestHotel(booking.getHotelId(), presenter.fromArchive)
                .enqueue(new HotelInformationCallback(presenter, cachedHotel, presenter.fromArchive, booking));
        presenter.loyaltyApi.getBenefits(booking.getHotelId()).enqueue(new HotelBenefitsCallback(presenter, booking));
        String guestId = booking.getGuestId(currentUserId());
        if (guestId != null) {
            presenter.v2HotelApi.getHotelExperiences(guestId).enqueue(new HotelExperiencesCallback(presenter, booking));
        } else {
            showHotelExperiences(null);
        }

        if (pendingAction != null) {
            String action = pendingAction;
            pendingAction = null;
            new Handler(Looper.getMainLooper()).post(new UtilsRunnable(this, action));
        }
    }

    @Override
    public void onButtonClicked(String actionId, ReservationModel booking, ReservationLayout reservationLayout) {
        if (actionId == null || booking == null) {
            return;
        }
        ReservationLayout.ReservationActions action;
        try {
            action = ReservationLayout.ReservationActions.valueOf(actionId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
        presenter.booking = booking;
        bookingsDb.storeBooking(booking.getId(), booking);
        switch (action) {
            case MessagingAction:
                showRequest();
                break;
            case KeyAction:
                showKey(booking);
                break;
            case CheckInAction:
                // The room options decide what check-in offers; RoomUpsellingCallback ends in
                // showCheckIn.
                presenter.logCheckInStarted();
                showLoading();
                presenter.hotelApi.getRoomUpselling(booking.getId()).enqueue(new RoomUpsellingCallback(presenter, booking.getId()));
                break;
            case CheckOutAction:
                startCheckOut(booking);
                break;
            case MapAction:
                showQuadaRix();
                break;
            case ShareAction:
                showShareBooking();
                break;
            case ReceiptAction:
                showReceipt();
                break;
            case RateHotelAction:
                showOverPage(RateHotelFragment.newInstance(booking.getId(), presenter.fromArchive));
                break;
            case LockerCheckOutAction:
                presenter.hotelApi.checkoutLocker(booking.getId()).enqueue(new CheckOutCallback(presenter, booking));
                break;
            case RentAgainAction:
                showLoading();
                presenter.hotelApi.getReservationServiceFacilities(booking.getHotelId(), currentUserId(), booking.getId(),
                        booking.getProductType()).enqueue(new LockerRentCallback(presenter));
                break;
        }
    }

    /**
     * Sites with remote doors (an API key) get the door list; every other lock gets the key sheet.
     */
    public void showKey(ReservationModel booking) {
        Site site = hotelDb.getHotelKeySite(booking.getHotelId());
        if (site != null && Utils.isAPIKey(site)) {
            presenter.keychainApi.getHotekDoors(booking.getHotelId(), currentUserId(), booking.getGuestId(currentUserId()))
                    .enqueue(new ChooseKeyCallback(presenter));
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("BookingId", booking.getId());
        RoomKeyBottomSheetFragment fragment = new RoomKeyBottomSheetFragment();
        fragment.setArguments(arguments);
        ScreenHelpers.showBottomSheetFragment(fragment, getSupportFragmentManager());
    }

    /**
     * A booking with check-out steps goes through the check-out screen; one without checks out at
     * once.
     */
    public void startCheckOut(ReservationModel booking) {
        if (booking.getCheckOutFlow() != null && !booking.getCheckOutFlow().isEmpty()) {
            Intent intent = new Intent(this, CheckOutActivity.class);
            intent.putExtra("BookingId", booking.getId());
            startActivity(intent);
            return;
        }
        presenter.guestApi.checkOut(booking.getGuestId(currentUserId())).enqueue(new CheckOutCallback(presenter, booking));
    }

    @Override
    public void showCheckIn() {
        hideLoading();
        if (presenter.booking == null) {
            return;
        }
        Intent intent = new Intent(this, CheckInActivity.class);
        intent.putExtra("BookingId", presenter.booking.getId());
        startActivity(intent);
    }

    @Override
    public void showCheckOutSuccess(ReservationModel reservationModel) {
        showSuccess(Utils.getString(this, R.string.checkout_checkoutComplete));
        reload(reservationModel.getId());
    }

    /**
     * Fetches the booking again from the server, so the card shows its new state.
     */
    public void reload(String bookingId) {
        presenter.booking = null;
        bookingsDb.db.clearData("BOOKING" + bookingId);
        presenter.fetchBooking(bookingId, false);
    }

    @Override
    public void hideBenefits() {
        binding.benefitsSection.setVisibility(View.GONE);
        binding.benefitsDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideMenuCard() {
        binding.menuPayLayout.setVisibility(View.GONE);
    }

    @Override
    public void setupCancelBooking(boolean canCancel) {
        binding.cancelBookingLayout.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        binding.cancelBookingDivider.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupLocation(String hotelName, String address, String city, ReservationModel reservationModel) {
        // Called with the street, the city line and the hotel's phone number.
        binding.street.setText(hotelName);
        binding.postal.setText(address);
        binding.phone.setText(city);
        binding.locationSection.setSectionTitle(reservationModel.getHotelName());
    }

    @Override
    public void setupMap(IndoorMapRules indoorMapRules) {
        binding.googleMapsCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupMenuCard(int menuCardType) {
        binding.menuPayLayout.setVisibility(View.VISIBLE);
        binding.menuCardContent.setText(menuCardType > 0
                ? Utils.getString(this, R.string.menuPay_upToDiscount, String.valueOf(menuCardType)) + "%"
                : Utils.getString(this, R.string.menuPay_restaurantsNearby));
    }

    @Override
    public void setupTotalCost(Bill bill) {
        if (bill == null) {
            binding.totalCostLayout.setVisibility(View.GONE);
            return;
        }
        binding.totalCostLayout.setVisibility(View.VISIBLE);
        binding.totalAmount.setText(String.format("%s %.2f", bill.getCurrencyCode(), bill.getTotalAmount()));
    }

    @Override
    public void showBookingCancelled(String message) {
        showSuccess(Utils.getString(this, R.string.hotelUniverse_bookingCancelled));
        // The list behind reloads on resume; this page closes after the message.
        new Handler(Looper.getMainLooper()).postDelayed(new BaseActivityRunnable(this), 2000);
    }

    @Override
    public void showCancelBooking() {
        if (presenter.booking == null || isFinishing()) {
            return;
        }
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(this, fontProvider);
        builder.title = Utils.getString(this, R.string.hotelUniverse_cancelBooking);
        builder.infoText = Utils.getString(this, R.string.hotelUniverse_cancelBookingQuestion);
        builder.confirmationText = Utils.getString(this, R.string.common_confirm);
        builder.skipText = Utils.getString(this, R.string.common_cancel);
        builder.showSkipTextButton = true;
        builder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                showLoading();
                presenter.bookingApi.cancelBooking(presenter.booking.getId()).enqueue(new CancelBookingCallback(presenter));
            }
        };
        builder.show();
    }

    /**
     * Cancellation through the hotel's e-mail address, for hotels that cancel by hand.
     */
    @Override
    public void goOpenCancelationMailDialog(Service service) {
        String address = !TextHelpers.isBlank(service.getContent()) ? service.getContent()
                : presenter.hotel != null ? presenter.hotel.getEmail() : null;
        if (TextHelpers.isBlank(address) || presenter.booking == null) {
            showError(Utils.getString(this, R.string.common_generalErrorMessage));
            return;
        }
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(this, fontProvider);
        builder.title = Utils.getString(this, R.string.hotelUniverse_cancelBooking);
        builder.infoText = Utils.getString(this, R.string.hotelUniverse_cancelBookingMail);
        builder.confirmationText = Utils.getString(this, R.string.common_confirm);
        builder.skipText = Utils.getString(this, R.string.common_cancel);
        builder.showSkipTextButton = true;
        builder.confirmationDialogListener = new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
                mail.putExtra(Intent.EXTRA_SUBJECT, Utils.getString(HotelUniverseActivity.this, R.string.hotelUniverse_cancelBooking)
                        + " " + presenter.booking.getPMSBookingNumber());
                try {
                    startActivity(mail);
                } catch (Exception e) {
                    showError(Utils.getString(HotelUniverseActivity.this, R.string.common_generalErrorMessage));
                }
            }
        };
        builder.show();
    }

    /**
     * The doors are kept in the hotel store under the booking id for the sheet to read.
     */
    @Override
    public void showChooseKeySheet(List<Door> doors) {
        ReservationModel booking = presenter.booking;
        if (booking == null || doors == null || isFinishing()) {
            return;
        }
        hotelDb.db.putData("DOORS" + booking.getId(), new ArrayList<>(doors));
        Bundle arguments = new Bundle();
        arguments.putString("UserId", currentUserId());
        arguments.putString("HotelId", booking.getHotelId());
        arguments.putString("GuestId", booking.getGuestId(currentUserId()));
        arguments.putString("bookingId", booking.getId());
        arguments.putString("Doorkey", booking.getId());
        ChooseKeySheetFragment fragment = new ChooseKeySheetFragment();
        fragment.setArguments(arguments);
        ScreenHelpers.showBottomSheetFragment(fragment, getSupportFragmentManager());
    }

    @Override
    public void showGeneric(String message) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("WEB_URL_EXTRA_KEY ", message);
        startActivity(intent);
    }

    @Override
    public void showHotelBenefits(List<Benefit> benefits) {
        if (benefits == null || benefits.isEmpty()) {
            hideBenefits();
            return;
        }
        binding.benefitsSection.setVisibility(View.VISIBLE);
        binding.benefitsDivider.setVisibility(View.VISIBLE);
        binding.benefitsViewpager.setAdapter(new BenefitsAdapter(benefits, this, this));
    }

    @Override
    public void showHotelExperiences(List<Experience> experiences) {
        if (experiences == null || experiences.isEmpty()) {
            binding.experienceSection.setVisibility(View.GONE);
            return;
        }
        binding.experienceSection.setVisibility(View.VISIBLE);
        binding.experiencesViewpager.setAdapter(new ExperienceAdapter(experiences, this, this));
    }

    /**
     * The locker flow reads the facilities from the bookings store under the hotel id.
     */
    @Override
    public void showLockerRentAgain(LockerDetailsRequestModel lockerDetailsRequestModel) {
        hideLoading();
        ReservationModel booking = presenter.booking;
        bookingsDb.db.putData("LOCKER_DETAILS" + booking.getHotelId(), lockerDetailsRequestModel);
        Intent intent = new Intent(this, LockerActivity.class);
        intent.putExtra("HOTEL_ID_KEY", booking.getHotelId());
        intent.putExtra("BOOKING_ID_KEY", booking.getId());
        startActivity(intent);
    }

    /**
     * The hotel on a map.
     */
    @Override
    public void showQuadaRix() {
        if (presenter.booking == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("BookingId", presenter.booking.getId());
        MapsFragment fragment = new MapsFragment();
        fragment.setArguments(arguments);
        showOverPage(fragment);
    }

    @Override
    public void showMessaging() {
        binding.reservationLayout.showMessaging();
    }

    @Override
    public void showNotificationDot(int count) {
        binding.reservationLayout.setAmountOfMessages(count);
    }

    @Override
    public void showReceipt() {
        ReservationModel booking = presenter.booking;
        if (booking == null) {
            return;
        }
        Bill bill = presenter.paymentDb.getBill(booking.getId());
        Bundle arguments = new Bundle();
        arguments.putString("billId", bill != null ? bill.getId() : "");
        arguments.putString("BookingId", booking.getId());
        arguments.putString("HotelId", booking.getHotelId());
        arguments.putString("HotelColor", booking.getHotelColor());
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(arguments);
        showOverPage(fragment);
    }

    /**
     * The messaging sheet: the booking's requests, or the one request a notification named.
     */
    @Override
    public void showRequest() {
        ReservationModel booking = presenter.booking;
        if (booking == null || isFinishing()) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("BOOKING_ID", booking.getId());
        if (requestsId != null) {
            arguments.putString("REQUESTS_ID", requestsId);
            requestsId = null;
        }
        MessagingSheetFragment fragment = new MessagingSheetFragment();
        fragment.setArguments(arguments);
        ScreenHelpers.showBottomSheetFragment(fragment, getSupportFragmentManager());
    }

    @Override
    public void showRequestService(Service service) {
        showRequest();
    }

    @Override
    public void showServices(List<Service> services) {
        binding.servicesLayout.removeAllViews();
        if (services == null) {
            return;
        }
        for (Service service : services) {
            ServiceComponent component = new ServiceComponent(this);
            component.setupService(service, this);
            binding.servicesLayout.addView(component);
        }
    }

    @Override
    public void showShareBooking() {
        if (presenter.booking == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("bookingId", presenter.booking.getId());
        ShareBookingFragment fragment = new ShareBookingFragment();
        fragment.setArguments(arguments);
        fragment.listener = this;
        showOverPage(fragment);
    }

    public void showShareBookingNfc() {
        if (presenter.booking == null) {
            return;
        }
        Intent intent = new Intent(this, ShareBookingNfcActivity.class);
        intent.putExtra("bookingId", presenter.booking.getId());
        startActivity(intent);
    }

    /**
     * Transport is a web page when the hotel gives one, otherwise a request to the hotel.
     */
    @Override
    public void showTransport() {
        showRequest();
    }

    @Override
    public void showTransportation(Service service) {
        if (service != null && !TextHelpers.isBlank(service.getActionUrl())) {
            showGeneric(service.getActionUrl());
        } else {
            showTransport();
        }
    }

    /**
     * The Wi-Fi screen reads the service from the hotel store under the key it gets.
     */
    @Override
    public void showWIFI(Service service) {
        if (presenter.booking == null) {
            return;
        }
        String key = "WIFI" + presenter.booking.getHotelId();
        hotelDb.db.putData(key, service);
        Bundle arguments = new Bundle();
        arguments.putString("HotelIdKey", key);
        WifiInformationFragment fragment = new WifiInformationFragment();
        fragment.setArguments(arguments);
        showOverPage(fragment);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void triggerRateAppForKey() {
        component.rateAppController().handleAppRateRequestWithCount(null, this);
    }
}
