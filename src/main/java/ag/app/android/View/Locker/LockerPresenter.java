/*
 * Runs the locker booking flow for a hotel reservation. assignLocker asks the server for lockers
 * under the selected facility rule and shows them after a short delay. prepareBill then sends a
 * locker reservation request that creates a bill, fetches that bill and the hotel, caches both,
 * and hands the bill to the view for payment. Callers must fill the public fields before these
 * calls: reservationModel and selectedRule for assignLocker, and hotelLockers, the hours and
 * minutes, and optionally the contact details for prepareBill. Each view call is guarded by
 * isViewAttached, so responses that arrive after the view detaches only touch state and caches.
 */
package ag.app.android.View.Locker;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.Model.Hotel.Booking.Locker.Locker;
import ag.app.android.Model.Hotel.Booking.Locker.LockerRequestModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import ag.app.android.Model.Hotel.Booking.Locker.LockerResponseModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LockerPresenter extends BasePresenter<LockerActivityView> {

    @Inject
    public Context context;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public AGLogger logger;
    @Inject
    public PaymentDb paymentDb;
    @Inject
    public Preferences preferences;

    @Inject
    public HotelApi hotelApi;
    @Inject
    public PaymentApi paymentApi;
    @Inject
    public RegistrationCardApi registrationCardApi;

    /**
     * Set by assignLocker from a non-empty server result; read again when the delayed runnable
     * fires, not when it is posted.
     */
    public ArrayList<Locker> selectedLockers;
    public ReservationModel reservationModel;
    public HotelFacilityRules selectedRule;
    public String email;
    public String phoneNumber;
    public String reservationId;
    public LockerReservationDetails lockerReservationDetails;
    /**
     * These three values are only passed through to showInformationFragment; this class never
     * assigns them.
     */
    public String price;
    public String lockerAmount;
    public String expiration;
    /**
     * Sent as-is in each locker request built by prepareBill.
     */
    public List<String> hotelLockers;
    /**
     * Copied into the request as the requested reservation length.
     */
    public int reservationHours, reservationMinutes;

    /**
     * Starts null unless set from outside; after each successful prepareBill it holds the server's
     * bill id, which the next request sends back.
     */
    public String billId;

    @Inject
    public LockerPresenter() {
    }

    /**
     * Guarded so that a delayed runnable firing after the view has detached does nothing.
     */
    private void showNoLockersAvailable() {
        if (isViewAttached()) {
            getView().showNoLockersAvailable();
        }
    }

    /**
     * The merged runnables reach showNoLockersAvailable under this accessor name.
     */
    public static void showNoLockersAvailableOn(LockerPresenter presenter) {
        presenter.showNoLockersAvailable();
    }

    /**
     * Sends the locker reservation to the server again, with the same request as prepareBill.
     */
    public void updateLocker() {
        prepareBill();
    }

    /**
     * Needs reservationModel and selectedRule to be non-null. The size is passed straight to the
     * server call.
     */
    public void assignLocker(int size) {
        hotelApi.assignLocker(reservationModel.getHotelId(), selectedRule.getId(), size).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback is raw, so the result arrives as Object and is cast unchecked to a
                // list of lockers.
                ArrayList<Locker> lockers = (ArrayList<Locker>) result;

                if (!Utils.isCollectionEmpty(lockers)) {
                    selectedLockers = lockers;

                    // A no-argument Handler binds to the Looper of the thread running the
                    // callback. The 2000 ms delay holds the screen before the locker fragment
                    // replaces it.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (isViewAttached()) {
                            getView().showLockerFragment(LockerPresenter.this.selectedLockers);
                        }
                    }, 2000);
                } else {
                    // An empty or null list takes this path and shows the no-lockers state after
                    // 1500 ms instead of the locker fragment.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> showNoLockersAvailable(), 1500);
                }
            }

            @Override
            public void onError(ApiError error) {
                // A transport error and a server error response end the same way: a generic error
                // message after the same 1500 ms delay.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (isViewAttached()) {
                        getView().showErrorMessage();
                    }
                }, 1500);
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (isViewAttached()) {
                        getView().showErrorMessage();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Fills only the hotel and user ids. It needs reservationModel to be set and preferences to
     * hold a current user, because both are dereferenced without checks.
     */
    public final LockerRequestModel createNewRequest() {
        LockerRequestModel model = new LockerRequestModel();
        User currentUser = preferences.getCurrentUser();
        model.setHotelId(reservationModel.getHotelId());
        model.setUserId(currentUser.getUserId());
        return model;
    }

    public void prepareBill() {
        LockerRequestModel lockerRequestModel = createNewRequest();
        User currentUser = preferences.getCurrentUser();
        lockerRequestModel.setHotelLockers(hotelLockers);
        lockerRequestModel.setReservationHours(reservationHours);
        lockerRequestModel.setReservationMinutes(reservationMinutes);

        // The phone number and email fall back to the current user's values only when null, and
        // they are written back into the fields. Later calls, such as updateLocker, therefore
        // reuse them. An empty string is kept as given.
        if (phoneNumber == null)
            phoneNumber = currentUser.getPhoneNumber();

        lockerRequestModel.setPhoneNumber(phoneNumber);

        if (email == null) {
            email = currentUser.getCurrentEmail();
        }

        lockerRequestModel.setEmail(email);
        // Asks the server to create a bill from this reservation. Sending billId back lets a
        // repeated call refer to the bill created earlier.
        lockerRequestModel.setCreateBill(true);
        lockerRequestModel.setBillId(billId);
        // The branch taken in the callbacks is chosen by this value. With 3, a success fetches the
        // bill and goes to payment, and a failure records the bill-creation failure metric.
        int type = 3;
        hotelApi.updateLockerReservation(lockerRequestModel).enqueue(new ApiCallback<LockerResponseModel>() {
            @Override
            public void onSuccess(LockerResponseModel result) {
                // Both ids are stored before the view check, so they are kept even if the view has
                // detached.
                billId = result.getBillId();
                reservationId = result.getReservationId();

                if (isViewAttached()) {

                    if (type == 1) {
                        logger.withMetricI(new HashMap<String, Integer>() {{
                            put("DidSuccessfullyCreateALockerReservation", 1);
                        }});
                        getView().showDurationFragment(selectedLockers);
                    } else if (type == 2) {
                        logger.withMetricI(new HashMap<String, Integer>() {{
                            put("DidSuccessfullyUpdateLockerReservationWithDuration", 1);
                        }});

                        if (reservationModel != null)
                            registrationCardApi.getHotelRegistrationCard(reservationModel.getHotelId(), HotelRegistrationCard.Types.Locker.name()).enqueue(new ApiCallback<HotelRegistrationCard>() {
                                @Override
                                public void onSuccess(HotelRegistrationCard result) {
                                    if (result.isEnabled() && isViewAttached()) {
                                        // The card is cached per hotel. For example, hotel id "42"
                                        // is stored under "REGISTRATION_CARD42".
                                        hotelDb.db.putData("REGISTRATION_CARD" + reservationModel.getHotelId(), result);

                                    getView().showInformationFragment(price, lockerAmount, expiration);
                                    } else {
                                        // A disabled card, or a detached view, sends the locker
                                        // request again instead of showing the information step.
                                        prepareBill();
                                    }
                                }

                                @Override
                                public void onCustomServerError(ServerErrorResponse response) {
                                    if (isViewAttached()) {
                                        getView().hideLoading();
                                    }
                                }

                                @Override
                                public void onError(ApiError error) {
                                    // A missing card (HTTP 404) is handled like a disabled one and
                                    // resends the request. Any other error only clears the loading
                                    // state.
                                    if (error.code == HttpURLConnection.HTTP_NOT_FOUND) {
                                        prepareBill();
                                    } else {
                                        if (isViewAttached()) {
                                            getView().hideLoading();
                                        }
                                    }
                                }
                            });

                    } else if (type == 3) {
                        logger.withMetricI(new HashMap<String, Integer>() {{
                            put("DidSuccessfullyCreateBillFromLockerReservation", 1);
                        }});

                        // Loading stays visible through the two nested fetches below. Each of
                        // their outcomes hides it, which is why the type 3 path skips the
                        // hideLoading call further down.
                        getView().showLoading();

                        // The bill id comes from the reservation response. Inside this callback,
                        // result refers to the fetched Bill instead.
                        paymentApi.getBill(result.getBillId()).enqueue(new ApiCallback<Bill>() {
                            @Override
                            public void onSuccess(Bill result) {
                                // The bill is cached by its own id before the hotel fetch,
                                // whatever happens to that fetch or to the view.
                                paymentDb.storeBill(result.getId(), result);
                                String hotelId = reservationModel.getHotelId();
                                hotelApi.getAeroGuestHotel(hotelId).enqueue(new ApiCallback<Hotel>() {
                                    @Override
                                    public void onSuccess(Hotel hotel) {
                                        // The hotel is cached under its plain id before the view
                                        // check. Payment is shown only once both the bill and the
                                        // hotel have been fetched.
                                        hotelDb.db.putData(hotelId, hotel);
                                        if (isViewAttached()) {
                                            getView().showPayment(result);
                                            getView().hideLoading();
                                        }
                                    }

                                    @Override
                                    public void onError(ApiError error) {
                                        // If the hotel fetch fails, the bill stays cached, but the
                                        // payment screen is not shown. The view only stops
                                        // loading.
                                        logger.logE("Failed to get hotel: " + error.getMessage());
                                        if (isViewAttached()) {
                                            getView().hideLoading();
                                        }
                                    }

                                    @Override
                                    public void onCustomServerError(ServerErrorResponse response) {
                                        logger.logE("Failed to get hotel: " + response.message);
                                        if (isViewAttached()) {
                                            getView().hideLoading();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(ApiError error) {
                                // If the bill fetch fails, only the log and the loading state
                                // change. billId and reservationId keep the values already taken
                                // from the reservation response.
                                logger.logE("Failed to get locker bill: " + error.getMessage());
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onCustomServerError(ServerErrorResponse response) {
                                logger.logE("Failed to get locker bill: " + response.message);
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }



                    // For every type except 3, loading ends as soon as the reservation response is
                    // handled.
                    if (type != 3) {
                        getView().hideLoading();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A transport failure shows a generic error string. The metric below is keyed
                    // by the same type as the success branches.
                    getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                }

                if (type == 1) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailCreatingALockerReservation", 1);
                    }});
                } else if (type == 2) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailToUpdateLockerReservationWithDuration", 1);
                    }});
                }
                else if (type == 3) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailToCreateBillFromLockerReservation", 1);
                    }});
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                // A server error response only hides loading and shows no message, unlike the
                // transport failure above. It records the same failure metric.
                if (isViewAttached()) {
                    getView().hideLoading();
                }

                if (type == 1) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailCreatingALockerReservation", 1);
                    }});
                } else if (type == 2) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailToUpdateLockerReservationWithDuration", 1);
                    }});
                }
                else if (type == 3) {
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("DidFailToCreateBillFromLockerReservation", 1);
                    }});
                }
            }
        });
    }
}
