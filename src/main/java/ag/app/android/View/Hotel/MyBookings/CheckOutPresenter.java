/*
 * Drives a multi-step check-out flow over checkOutFlowList through listIterator, which must be set
 * from outside. Each showNextStep call advances the iterator, skips completed steps, maps the step
 * name to States to pick the view screen, and updates the step counter and nav bar. The Pay step
 * fetches the current user's bill, stores it in PaymentDb, and either shows payment or moves on
 * when nothing is owed. An exhausted iterator ends the flow with success, while a null iterator or
 * a failed bill fetch ends it with an error. booking must be set before any step runs, since every
 * screen and the bill request use it.
 */
package ag.app.android.View.Hotel.MyBookings;

import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.V2GuestApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Integration.api.V3HotelApi;
import ag.app.android.Model.Hotel.Booking.CheckOutFlow;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.CheckOut.CheckOutView;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class CheckOutPresenter extends BasePresenter<CheckOutView> {

    /**
     * One-based position of the step last taken from the iterator, for example 1 for the first
     * step.
     */
    public int currentStepCount = 0;
    public int totalSteps = 0;
    @Inject
    public Context context;

    @Inject
    public GuestApi guestApi;

    @Inject
    public BookingApi bookingApi;

    @Inject
    public HotelApi hotelApi;

    @Inject
    public PaymentApi paymentApi;

    @Inject
    public KeychainApi keychainApi;

    @Inject
    public Preferences preferences;


    @Inject
    public V2UserApi v2UserApi;

    @Inject
    public V3HotelApi V3hotelApi;

    @Inject
    public V2GuestApi V2guestApi;

    @Inject
    public PaymentDb paymentDb;

    @Inject
    public AGLogger logger;

    /**
     * Shared cursor into the flow; showNextStep is the only place here that moves it, and it must
     * be set before the first call.
     */
    public ListIterator<CheckOutFlow> listIterator;
    public ReservationModel booking;
    public Bill bill;
    public CheckOutFlow currentStep;
    public List<CheckOutFlow> checkOutFlowList;

    @Inject
    public CheckOutPresenter() {
    }

    public final void fetchBill() {

        // The bill is requested for this booking and the user currently stored in preferences.
        final User user = preferences.getCurrentUser();
        paymentApi.getBillByUserId(booking.getId(), user.getUserId()).enqueue(new ApiCallback<Bill>() {
            @Override
            public void onCustomServerError(ServerErrorResponse customError) {
                // Server errors and transport errors both end the flow with the same message
                // string, so the view cannot tell them apart.
                if (isViewAttached()) {
                    getView().finishFlowWithError(Utils.getString(context, R.string.bookings_checkInFailed));
                }

            }

            @Override
            public void onError(ApiError error) {
                Log.e("CheckoutPresenter", "", error);
                if (isViewAttached()) {
                    getView().finishFlowWithError(Utils.getString(context, R.string.bookings_checkInFailed));
                }

            }

            @Override
            public void onSuccess(Bill response) {
                Bill currentBill = response;
                if (isViewAttached()) {

                    //storing the bill into the DB
                    paymentDb.storeBill(currentBill.getId(), currentBill);
                    bill = currentBill;

                    // A bill counts as settled when its total is zero or below, or its status
                    // equals "Paid" exactly (case-sensitive). For example, a total of 0 moves to
                    // the next step, while 45 with status "Open" shows payment.
                    if (bill.getTotalAmount() <= 0 || bill.getStatus().equals("Paid")) {
                        showNextStep();
                    } else {
                        getView().showPayment(booking, currentBill);
                    }
                }
            }
        });
    }

    public void showNextStep() {
        if (listIterator == null) {
            getView().finishFlowWithError(Utils.getString(context, R.string.bookings_checkInFailed));
            return;
        }

        if (listIterator.hasNext()) {
            // nextIndex is read before next, so it is the zero-based index of the step about to be
            // returned; the third step gives 2, which becomes 3.
            currentStepCount = listIterator.nextIndex() + 1;
            CheckOutFlow flow = listIterator.next();
            // The iterator has already moved here, so when no view is attached this step is used
            // up without being shown.
            if (isViewAttached()) {
                currentStep = flow;
                if (!flow.isCompleted()) {
                    try {
                        // valueOf needs an exact, case-sensitive constant name; any other step
                        // name throws IllegalArgumentException, and the catch treats that step
                        // like Pay.
                        States val = States.valueOf(flow.getStep());
                        switch (val) {
                            case Info:
                                //View a screen asking for confirmation about check-out
                                getView().showConfirmCheckOut(booking);
                                break;
                            case Minibar:
                                getView().showMinibar(booking);
                                break;
                            case Pay:
                               // Pay shows nothing directly: fetchBill decides asynchronously, and
                               // a settled bill calls showNextStep again from its callback.
                               fetchBill();
                               break;
                            case Ratestay:
                                getView().showRateHotel(booking);
                                break;
                            case CheckOut:
                                getView().showCheckOutInProgress(booking);
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        fetchBill();
                    }
                } else {
                    // Recurses once for each consecutive completed step, and the return skips
                    // updateStepOverview so completed steps never reach the overview.
                    showNextStep();
                    return;
                }

                // Runs synchronously after the dispatch, so for Pay the overview shows the payment
                // step before the bill request returns.
                updateStepOverview(flow);
            }

        } else {
            // Reached only once every step has been taken from the iterator, whether it was shown
            // or skipped as completed.
            if (isViewAttached()) {
                getView().finishFlowWithSuccess();
            }
        }
    }


    //Updates the current status of the overview
    public void updateStepOverview(CheckOutFlow flow) {

        // Uses the counter set in showNextStep, so it must run after that method has advanced the
        // iterator.
        getView().setCurrentStep(currentStepCount);
        try {
            // The title is always check-out. The subtitle is the payment text for Pay, the
            // rate-hotel title for Ratestay and a single space for the rest. An unknown step name
            // is only printed, leaving the nav bar text unchanged.
            States val = States.valueOf(flow.getStep());
            switch (val) {
                case Pay:
                    getView().setNavBarText(Utils.getString(context, R.string.bookings_checkOut),
                            Utils.getString(context, R.string.checkin_payment));
                    break;
                case Ratestay:
                    getView().setNavBarText(Utils.getString(context, R.string.bookings_checkOut),
                            Utils.getString(context, R.string.rateHotelDialog_title));
                    break;
                case CheckOut:
                case Minibar:
                case Info:
                default:
                    getView().setNavBarText(Utils.getString(context, R.string.bookings_checkOut), " ");
                    break;
            }
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Constant names must match the step strings from CheckOutFlow exactly, since both switch
     * statements resolve steps with valueOf.
     */
    public enum States {
        Info,
        Pay,
        Minibar,
        Ratestay,
        CheckOut
    }


}
