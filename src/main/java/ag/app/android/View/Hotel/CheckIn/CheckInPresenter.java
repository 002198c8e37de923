/*
 * Drives a step-by-step hotel check-in. showNextStep walks listIterator over the flow's steps and
 * skips completed steps and steps with no screen. For each remaining step it tells the attached
 * CheckInView which screen to show, then updateStepOverview sets the step counter and nav bar
 * text. The other methods enqueue API calls whose callbacks report back through this presenter's
 * view, context and preferences. Callers must set booking, listIterator and totalSteps before the
 * first showNextStep, and each later call advances the same iterator.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V2GuestApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Integration.api.V3HotelApi;
import ag.app.android.Integration.api.VerifyHotelApi;
import ag.app.android.Model.Hotel.Booking.CheckInFlow;
import ag.app.android.Model.Hotel.Booking.JourneyTypeModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class CheckInPresenter extends BasePresenter<CheckInView> {
    @Inject public Context context;
    @Inject public Preferences preferences;
    @Inject public BookingApi bookingApi;
    @Inject public GuestApi guestApi;
    @Inject public V2GuestApi V2guestApi;
    @Inject
    public V3HotelApi V3hotelApi;
    @Inject public V2HotelApi hotelApi;
    @Inject public PaymentApi paymentApi;
    @Inject public LoyaltyApi loyaltyApi;
    @Inject public VerifyHotelApi verifyHotelApi;
    @Inject public PaymentDb paymentDb;
    @Inject public BookingsDb bookingsDb;
    @Inject public AGLogger logger;

    /**
     * The bill from the last Pay step fetch, also stored in paymentDb under its id.
     */
    public Bill bill;
    public ReservationModel booking;
    public List<CheckInFlow> checkInFlowList;

    /**
     * The step last taken from listIterator while a view was attached, whether completed or not.
     */
    public CheckInFlow currentStep;
    /**
     * Never created here: the caller must supply it over the flow list, and showNextStep only
     * moves it forward.
     */
    public ListIterator<CheckInFlow> listIterator;

    /**
     * One-based position of the step last taken, counting skipped steps too.
     */
    public int currentStepCount = 0;
    /**
     * Set by the caller and passed to the ChooseRoom and Terms screens beside currentStepCount.
     */
    public int totalSteps = 0;

    /**
     * Constant names must match CheckInFlow.getStep() strings exactly, since States.valueOf throws
     * IllegalArgumentException for any other string.
     */
    public enum States {
        ChooseRoom,
        Terms,
        Info,
        Pay,
        Arrival,
        Early,
        Rewards,
        Confirm
    }

    /**
     * Dependencies arrive by field injection after this constructor returns, so they are null
     * while it runs.
     */
    @Inject
    public CheckInPresenter() {}

    /**
     * The hotel's terms; TermsCallback hands them to the view.
     */
    public void getHotelRegistrationCard(String hotelId) {
        verifyHotelApi.getHotelRegistrationCard(hotelId).enqueue(new TermsCallback(this));
    }

    /**
     * First call of the onboarding chain: room types, then programs, then the onboarding screen.
     */
    public void getHotelRoomTypes(ReservationModel booking) {
        hotelApi.getHotelRoomType(booking.getHotelId()).enqueue(new HotelRoomTypesCallback(this));
    }

    public void getHotelPrograms(ReservationModel booking) {
        // Results go to ProgramCallback; a network failure still reaches the view, as a null list.
        loyaltyApi.getProgramsForHotel(booking.getHotelId()).enqueue(new ProgramCallback(this));
    }

    /**
     * Checks the current user in as a guest of the booking. showArrival is true when the flow
     * ends on the arrival step.
     */
    public void checkIn(ReservationModel booking, boolean showArrival) {
        // Looks up the booking's guest id for the signed-in user; showArrival passes through to
        // GuestCheckInCallback, which picks the screen shown after success.
        guestApi.checkIn(booking.getGuestId(preferences.getCurrentUser().getUserId()))
                .enqueue(new GuestCheckInCallback(this, showArrival));
    }

    public void updateJourneyType(JourneyTypeModel journeyType) {
        // The outcome is only logged by JourneyUpdateCallback; the flow does not wait for it.
        V3hotelApi.updateJourneyType(journeyType).enqueue(new JourneyUpdateCallback(this, journeyType.getJourneyType()));
    }

    public void showNextStep(){
         if (listIterator.hasNext()){
            // nextIndex is zero-based, so the first step gives 1; with five steps the fourth gives
            // 4, even if earlier ones were skipped.
            currentStepCount = listIterator.nextIndex()+1;
            final CheckInFlow step = listIterator.next();
             // With no view attached the step is still consumed by the iterator, but nothing is
             // shown.
             if(isViewAttached()) {
                 currentStep = step;
                // Completed steps recurse straight to the next one, so a run of finished steps is
                // passed over in one call.
                if(!step.isCompleted()) {

                    switch (States.valueOf(step.getStep())) {
                        case ChooseRoom:
                            getView().showChooseRoom(booking,currentStepCount,totalSteps);
                            break;
                        case Terms:
                            getView().showRegistrationCard(booking,currentStepCount,totalSteps);
                            break;
                        case Info:
                            getView().prepareOnBoarding(booking);
                            break;
                        case Pay:
                            final User currentUser = preferences.getCurrentUser();

                            // The Pay screen choice waits for the bill, but updateStepOverview
                            // below runs before this reply arrives.
                            paymentApi.getBillByUserId(booking.getId(), currentUser.getUserId())
                                    .enqueue(new ApiCallback<Bill>() {
                                        @Override
                                        public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                                            if (isViewAttached()) getView().finishFlowWithError(Utils.getString(context,R.string.bookings_checkInFailed));
                                        }

                                        @Override public void onError(ApiError e) {
                                            Log.e("CheckInPresenter", "", e);
                                            if(isViewAttached()) getView().finishFlowWithError(Utils.getString(context,R.string.bookings_checkInFailed));
                                        }

                                        @Override public void onSuccess(Bill newBill) {
                                            if(isViewAttached()){
                                                paymentDb.storeBill(newBill.getId(),newBill);
                                                bill = newBill;
                                                // A zero or paid bill with pre-authorization off
                                                // needs no screen: for a total of 0 the flow moves
                                                // on, and the next step's overview replaces the Pay
                                                // nav text.
                                                if (bill.getTotalAmount() <= 0 || bill.getStatus().equals("Paid")) {
                                                    if (!bill.isPreAuthorizationEnabled()) {
                                                        showNextStep();
                                                        return;
                                                    }
                                                }
                                                // Only a zero-total bill with pre-authorization gets
                                                // the card screen; a paid bill of 50 with
                                                // pre-authorization on falls through to showPayment.
                                                if(bill.isPreAuthorizationEnabled() && bill.getTotalAmount() <= 0) {
                                                    // isPreAuth selects which of the two card modes the
                                                    // fragment opens in.
                                                    if (bill.isPreAuth()) {
                                                        getView().showCreditCardAuthFragment(booking, bill, "PRE_AUTH");
                                                    } else {
                                                        getView().showCreditCardAuthFragment(booking, bill, "CC_ON_FILE");
                                                    }
                                                }else {
                                                    getView().showPayment(booking, bill);
                                                }
                                            }
                                        }
                                    });
                            break;

                        // Arrival and Confirm hand control to the view; the iterator moves again
                        // only when showNextStep is next called.
                        case Arrival:  getView().checkIn(booking,true); break;
                        case Confirm: getView().showConfirmCheckIn(booking); break;
                        // The app has no screen for these steps, so the flow goes on to the next.
                        case Early:
                        case Rewards:
                            showNextStep();
                            return;
                    }
                } else {
                    showNextStep();
                    return;
                }
                // Reached only for steps that opened a screen or started the bill fetch;
                // completed, Early and Rewards steps return before it.
                updateStepOverview(step);
            }
        }else{
             // Once every step has been taken, the view is asked to check in with showArrival
             // false.
             if(isViewAttached()) getView().checkIn(booking,false); //FINAL STEP
        }
    }

    /**
     * Calls getView() with no attach check and relies on showNextStep having checked; Arrival,
     * Early, Rewards and Confirm change only the step counter, not the nav bar text.
     */
    public void updateStepOverview(CheckInFlow step){
        getView().setCurrentStep(currentStepCount);

        switch (States.valueOf(step.getStep())){
            case ChooseRoom:   getView().setNavBarText(Utils.getString(context,R.string.bookings_checkIn), Utils.getString(context,R.string.checkin_chooseorupgraderoom));  break;
            case Terms:   getView().setNavBarText(Utils.getString(context,R.string.bookings_checkIn),Utils.getString(context,R.string.registrationCard_termsTitle));  break;
            // Info gets a single-space subtitle rather than a step name.
            case Info:  getView().setNavBarText(Utils.getString(context,R.string.bookings_checkIn)," ");  break;
            case Pay:  getView().setNavBarText(Utils.getString(context,R.string.bookings_checkIn),Utils.getString(context,R.string.checkin_payment)); break;
        }
    }
}
