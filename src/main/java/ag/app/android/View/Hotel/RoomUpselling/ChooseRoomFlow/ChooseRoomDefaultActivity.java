package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.HotelRoomType;
import ag.app.android.Model.BookAStay.Program;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.Model.RoomUpselling.UpsellingRequest;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomDefault.ChooseRoomDefaultFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsPresenter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomSkipCallback;

import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * Full-screen room choice, started from an option card of ChooseRoomOptionsFragment with the
 * extras BookingId, HotelColor and the FlowType under ChooseRoomCommons.KEY_FLOW_TYPE. The select
 * and upgrade flows run in a ChooseRoomDefaultFragment, opened at the room list or at the room
 * types; the automatic flow asks the backend to assign a room and closes once it has. The flow's
 * screens talk to their host as a CheckInView: a completed choice closes this screen.
 */
public class ChooseRoomDefaultActivity extends BaseActivity implements ChooseRoomOptionsView, CheckInView {

    public BookingsDb bookingsDb;
    public ChooseRoomOptionsPresenter presenter;
    public ChooseRoomDefaultFragment flowFragment;

    /**
     * Child back-stack entries once the first screen of the flow is shown; back at that depth
     * closes the screen.
     */
    public int firstScreenEntries = -1;

    public final String getBookingId() {
        return getIntent().getStringExtra("BookingId");
    }

    public final ChooseRoomCommons.FlowType getFlowType() {
        // A missing or unknown flow type opens the room list.
        try {
            return ChooseRoomCommons.FlowType.valueOf(getIntent().getStringExtra(ChooseRoomCommons.KEY_FLOW_TYPE));
        } catch (Exception e) {
            return ChooseRoomCommons.FlowType.ChooseRoomSelectRoom;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_room_default_activity);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        presenter = component.chooseRoomOptionsPresenter();
        presenter.attachView(this);

        if (getFlowType() == ChooseRoomCommons.FlowType.ChooseRoomAutomaticRoom) {
            findViewById(R.id.info_loading_indicator).setVisibility(View.VISIBLE);
            // No room number: the backend picks a free room of the booked type.
            presenter.hotelApi.setRandomRoom(new UpsellingRequest(getBookingId(), null, null))
                    .enqueue(new ChooseRoomSkipCallback(presenter));
            return;
        }

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("BookingId", getBookingId());
            args.putString("ColorKey", getIntent().getStringExtra("HotelColor"));
            flowFragment = new ChooseRoomDefaultFragment();
            flowFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, flowFragment)
                    .commitNow();
        } else {
            flowFragment = (ChooseRoomDefaultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            firstScreenEntries = 0;
        }
    }

    /**
     * The flow fragment has its view from here on, so its first screen is opened on the first
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (flowFragment == null || firstScreenEntries != -1) {
            return;
        }
        if (getFlowType() == ChooseRoomCommons.FlowType.ChooseRoomUpgradeRoom) {
            // The room type list reads the types stored under "ROOMUPSELLINGTYPES" plus the
            // booking id, from the upgrade options the options screen cached.
            UpgradeRoomOptions upgradeRoomOptions = bookingsDb.getUpsellingUpgrade(getBookingId());
            if (upgradeRoomOptions != null) {
                bookingsDb.db.putData("ROOMUPSELLINGTYPES" + getBookingId(), upgradeRoomOptions.getRoomTypes());
            }
            flowFragment.showRoomTypeFragment();
        } else {
            // The room list's filter sheet reads the room options stored for the booking.
            RoomUpsellingModel roomUpsellingModel = bookingsDb.getUpsellingModel(getBookingId());
            if (roomUpsellingModel != null) {
                bookingsDb.storeUpsellingListModel(roomUpsellingModel.getRoomOptions(), getBookingId());
            }
            flowFragment.showListFragment(null, "Choose");
        }
        flowFragment.getChildFragmentManager().executePendingTransactions();
        firstScreenEntries = flowFragment.getChildFragmentManager().getBackStackEntryCount();
    }

    @Override
    public void onBackPressed() {
        if (flowFragment != null && flowFragment.getChildFragmentManager().getBackStackEntryCount() > firstScreenEntries) {
            flowFragment.handleOnBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Not requested by this screen: the option cards are ChooseRoomOptionsFragment's.
     */
    @Override
    public void setupOptions(RoomUpsellingModel roomUpsellingModel, UpgradeRoomOptions upgradeRoomOptions) {
    }

    /**
     * The journey type is the check-in's, which records it itself.
     */
    @Override
    public void updateJourney(String codeName) {
    }

    @Override
    public void chooseRoomCompleted() {
        finish();
    }

    @Override
    public void stepCompleted() {
        finish();
    }

    @Override
    public void wentBackInSteps() {
        finish();
    }

    @Override
    public void updateJourneyType(String journey) {
    }

    /**
     * This screen has no step navigation bar to show or hide.
     */
    @Override
    public void showNavBar() {
    }

    @Override
    public void hideNavBar() {
    }

    // The other check-in steps are CheckInActivity's; the room choice never asks for them here.

    @Override
    public void setNavBarText(String mainText, String subText) {
    }

    @Override
    public void setCurrentStep(int step) {
    }

    @Override
    public void setTerms(String terms, String termsAsHtml) {
    }

    @Override
    public void setHotelRoomTypes(List<HotelRoomType> response) {
    }

    @Override
    public void setProgram(List<Program> program) {
    }

    @Override
    public void showRegistrationCard(ReservationModel booking, int currentStep, int totalSteps) {
    }

    @Override
    public void prepareOnBoarding(ReservationModel booking) {
    }

    @Override
    public void showPayment(ReservationModel booking, Bill bill) {
    }

    @Override
    public void showCheckInComplete(ReservationModel booking) {
    }

    @Override
    public void showCreditCardAuthFragment(ReservationModel booking, Bill bill, String state) {
    }

    @Override
    public void checkIn(ReservationModel booking, boolean showArrival) {
    }

    @Override
    public void showConfirmCheckIn(ReservationModel booking) {
    }

    @Override
    public void showChooseRoom(ReservationModel booking, int currentStep, int totalSteps) {
    }

    @Override
    public void showPaymentConfirmed(Receipt receipt, ReservationModel booking, Room upgradeRoom) {
    }

    @Override
    public void finishFlowWithError(String success) {
    }

    @Override
    public void checkInComplete() {
    }

    @Override
    public void preCheckInComplete() {
    }

    @Override
    public void addFragmentsToBackStackFromCache(String tag) {
    }

    @Override
    public void showCheckedIn() {
    }

    @Override
    public void showError(String message) {
        findViewById(R.id.info_loading_indicator).setVisibility(View.GONE);
        super.showError(message);
    }
}
