/*
 * Drives the share-booking screen: it loads phone country codes, validates a typed number, looks
 * up the receiver and shares the current booking, removes guests, and reloads the booking when a
 * shared event arrives. Each public action enqueues one API call with an ApiCallback subclass
 * whose three outcomes (custom server error, generic error, success) update the view only while it
 * is attached. The callbacks read and write the presenter's booking field, which must be set
 * before sharing, removing or reloading. Sharing is chained: the user lookup's result decides
 * whether the AG-user share call or the phone-number share call is made next.
 */
package ag.app.android.View.HomeScreen.Connect;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.BookingSharedEvent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.PhoneNumberValidation;
import ag.app.android.Model.User.ShareResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ScreenHelpers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareBookingPresenter extends BasePresenter<ShareBookingView> {

    public final String TAG = "ShareBookingPresenter";
    @Inject
    public V2HotelApi v2HotelApi;
    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public BookingApi bookingApi;
    /**
     * Same API type as v2HotelApi; only the AG-user share call goes through this one, while the
     * booking reload uses v2HotelApi.
     */
    @Inject
    public V2HotelApi shareBookingApi;
    @Inject
    public V2SecurityApi v2SecurityApi;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    @Inject
    public Context context;
    /**
     * Booking being shared; dereferenced without a null check by the lookup, remove and reload
     * paths, replaced by each successful reload, and given a new guest by each successful AG-user
     * share.
     */
    public ReservationModel booking;
    /**
     * Cleared to false by each of the three phone-validation outcomes.
     */
    public boolean isRunning;

    /**
     * Dependencies arrive through field injection after construction, so none of them can be used
     * inside this constructor.
     */
    @Inject
    public ShareBookingPresenter() {
    }


    public void getCountryCodes() {
        // Success hands a non-empty list to the prefix picker; a generic failure falls back to a
        // default code instead.
        v2UserApi.getCountryCode().enqueue(new CountryCodesCallback());
    }

    public void validatePhoneNumber(String phoneNumber) {
        // The result comes back through handleNumberResult, either as a normalized number or as a
        // message.
        v2SecurityApi.isValidPhoneNumber(phoneNumber).enqueue(new PhoneNumberValidationCallback());
    }

    // Looks up the receiver by phone number; the callback shares the booking with them
    public void getUser(String phoneNumber) {
        // The phone number is kept in the callback so the follow-up share call and its messages
        // can use it.
        v2UserApi.getUser(phoneNumber).enqueue(new ReceiverLookupCallback(phoneNumber));
    }

    public void removeGuest(GuestModel guest, int position) {
        bookingApi.removeGuest(guest.getId()).enqueue(new RemoveGuestCallback(guest, position));
        // The metric is logged as soon as the request is enqueued, before the server answers, so
        // it counts attempts rather than confirmed removals.
        logger.withMetricI(new RemovedSharedWithUserMetric());
    }

    /**
     * Runs on the main thread; the event's contents are not read, it only triggers a fresh fetch
     * of the current booking for the signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingReceived(BookingSharedEvent event) {
        String bookingId = booking.getId();
        if (bookingId != null) {
            v2HotelApi.getBooking(bookingId, preferences.getCurrentUser().getUserId())
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onCustomServerError(ServerErrorResponse response) {
                            Log.e(TAG, "onError: ", response);
                            if (isViewAttached()) {
                                getView().showError(response.getDescription());
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // Errors while the device is online show nothing; only a lost
                            // connection produces a message.
                            if (!ScreenHelpers.isConnected(context)) {
                                if (isViewAttached()) {
                                    getView().showError(context.getString(R.string.common_networkNotReachable));
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            ReservationModel bookingObject = (ReservationModel) data;
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                            // The field is replaced even when no view is attached, so later shares
                            // and removals work on the fresh copy.
                            booking = bookingObject;
                            if (isViewAttached()) {
                                getView().setupView(bookingObject);
                            }
                        }
                    });
        }
    }

    /**
     * Result of looking up the receiver by phone number; shares the booking with the AG user,
     * or by phone number when the receiver is not an AG user.
     */
    public class ReceiverLookupCallback extends ApiCallback {
        private final String phonenumber;

        public ReceiverLookupCallback(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorData) {
            Log.e(TAG, "onError: ", errorData);
            if (isViewAttached()) {
                getView().showError(errorData.getDescription());
            }
        }

        @Override
        public void onError(ApiError error) {

            // receiver is not an AG user, share the booking by phone number

            ReservationModel booking = ShareBookingPresenter.this.booking;
            // The booking is addressed by hotel id and PMS booking number rather than its id,
            // together with the sender's email and the receiver's phone number.
            User currentUser = preferences.getCurrentUser();
            bookingApi.shareBookingWithNoneAGUser(
                    booking.getHotelId(),
                    booking.getPMSBookingNumber(),
                    currentUser.getCurrentEmail(),
                    phonenumber
            ).enqueue(new ShareWithNoneAGUserCallback(phonenumber));
        }

        @Override
        public void onSuccess(Object data) {
            User receiverUser = (User) data;
            if (receiverUser != null) {
                ReservationModel booking = ShareBookingPresenter.this.booking;
                String bookingId = booking.getId();
                User currentUser = preferences.getCurrentUser();
                // Sends both parties' ids, names and phone numbers with the booking id; the
                // receiver object is passed on so a successful share can add them to the guest
                // list without another fetch.
                shareBookingApi.shareBookingWithAGUser(
                        currentUser.getUserId(),
                        currentUser.getFirstName(),
                        currentUser.getLastName(),
                        currentUser.getPhoneNumber(),
                        currentUser.getProfileUrl(),
                        receiverUser.getUserId(),
                        receiverUser.getFirstName(),
                        receiverUser.getLastName(),
                        receiverUser.getPhoneNumber(),
                        bookingId
                ).enqueue(new ShareWithAGUserCallback(phonenumber, receiverUser));
            } else {
                // An empty lookup body ends the flow: loading is hidden and the send button shown
                // again so the user can retry.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
                if (isViewAttached()) {
                    getView().showSendButton();
                }
            }
        }
    }

    /**
     * Metric sent when a shared-with user has been removed.
     */
    public class RemovedSharedWithUserMetric extends HashMap<String, Integer> {
        public RemovedSharedWithUserMetric() {
            // One-entry map counting a single removal, passed to logger.withMetricI.
            put("RemovedSharedWithUser", 1);
        }
    }

    /**
     * Result of removing a guest from the booking.
     */
    public class RemoveGuestCallback extends ApiCallback {
        private final GuestModel removedGuest;
        /**
         * Position of the swiped row in the view's list, handed back so the view can remove that
         * row.
         */
        private final int swipedPosition;

        public RemoveGuestCallback(GuestModel removedGuest, int swipedPosition) {
            this.removedGuest = removedGuest;
            this.swipedPosition = swipedPosition;
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorData) {
            Log.e(TAG, "onError: ", errorData);
            if (isViewAttached()) {
                getView().showError(errorData.getDescription());
            }
            if (isViewAttached()) {
                getView().hideLoading();
            }
        }

        @Override
        public void onError(ApiError error) {
            Log.e(TAG, "onError: ", error);
            if (isViewAttached()) {
                getView().showError(context.getString(R.string.rateHotelDialog_error));
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (isViewAttached()) {

                // Iterates the original while removing from a copy, because removing from the list
                // being iterated would throw ConcurrentModificationException; each guest equal to
                // the removed one is dropped, so duplicates all go.
                List<GuestModel> updatedList = new ArrayList<>(booking.getGuests());

                for (GuestModel guest : booking.getGuests()) {
                    if (removedGuest.equals(guest)) {
                        updatedList.remove(guest);
                    }
                }

                getView().removeSharedWith(swipedPosition, updatedList);
            }
        }
    }

    /**
     * Result of sharing the booking with an AG user.
     */
    public class ShareWithAGUserCallback extends ApiCallback {
        private final String sharePhoneNumber;
        private final User receiver;

        public ShareWithAGUserCallback(String sharePhoneNumber, User receiver) {
            this.sharePhoneNumber = sharePhoneNumber;
            this.receiver = receiver;
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorData) {
            Log.e(TAG, "onError: ", errorData);
            if (isViewAttached()) {
                getView().showError(errorData.getDescription());
            }
        }

        @Override
        public void onError(ApiError error) {
            Log.e(TAG, "", error);
            // The self-share check comes first, so sharing with one's own number shows that
            // message whatever the status code, using an exact string match against the stored
            // number; then HTTP 409 means the number already has the booking, and any other
            // failure gets the generic message.
            if (sharePhoneNumber.equals(preferences.getCurrentUser().getPhoneNumber())) {
                if (isViewAttached()) {
                    getView().showError(context.getString(R.string.shareBooking_cannotShareWithYourself));
                }
            } else if (error.code == HttpURLConnection.HTTP_CONFLICT) {
                if (isViewAttached()) {
                    getView().showError(context.getString(R.string.shareKey_alreadySharedWith, sharePhoneNumber));
                }
            } else {
                if (isViewAttached()) {
                    getView().showError(context.getString(R.string.shareBooking_unableToShare));
                }

            }
        }

        @Override
        public void onSuccess(Object data) {
            ShareResponse response = (ShareResponse) data;
            // The phone number is appended directly to the resource string, with no separator
            // added here.
            String message = context.getString(R.string.shareKey_shared_with) + sharePhoneNumber;
            if (isViewAttached()) {
                getView().showSuccess(message);
            }

            if (isViewAttached()) { // add the receiver to the shared-with list
                String guestId = response.getGuestId();
                List<GuestModel> guests = booking.getGuests();
                GuestModel guest = new GuestModel();
                // Blank receiver fields stay unset on the new guest and the server's guest id is
                // used only when non-blank; for example a receiver with no last name yields a
                // guest with first name, phone, user id and photo URL only.
                if (!TextHelpers.isBlank(receiver.getPhoneNumber())) {
                    guest.setPhoneNumber(receiver.getPhoneNumber());
                }
                if (!TextHelpers.isBlank(receiver.getFirstName())) {
                    guest.setFirstName(receiver.getFirstName());
                }
                if (!TextHelpers.isBlank(receiver.getLastName())) {
                    guest.setLastName(receiver.getLastName());
                }
                guest.setUserId(receiver.getUserId());
                guest.setUserProfileImageUrl(receiver.getProfileUrl());
                if (!TextHelpers.isBlank(guestId)) {
                    guest.setId(guestId);
                }
                // Appends to the list returned by getGuests and sets it back, so the presenter's
                // booking includes the receiver before the view gets it; the shared-with list is
                // rebuilt by passing the current user's id to cleanGuestListForUser.
                guests.add(guest);
                booking.setGuests(guests);
                getView().setReservationModel(booking);
                getView().setupSharedWithList(
                        booking.cleanGuestListForUser(preferences.getCurrentUser().getUserId()));
            }

            // Logged on every successful share, even with no view attached.
            logger.withMetricI(new BookingSharedMetric());
        }
    }

    /**
     * Result of sharing the booking by phone number with a receiver who is not an AG user.
     */
    public class ShareWithNoneAGUserCallback extends ApiCallback {
        private final String noneAGPhoneNumber;

        public ShareWithNoneAGUserCallback(String noneAGPhoneNumber) {
            this.noneAGPhoneNumber = noneAGPhoneNumber;
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorData) {
            if (isViewAttached()) {
                Log.e(TAG, "onError: ", errorData);
                if (isViewAttached()) {
                    getView().showError(errorData.getDescription());
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            if (isViewAttached()) {
                Log.e(TAG, "", error);
                if (isViewAttached()) {
                    getView().showError(context.getString(R.string.shareBooking_unableToShare));
                }
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (isViewAttached()) {
                // The phone number follows the success string directly; here the metric is logged
                // only while a view is attached, unlike the AG-user path.
                String secondaryMSG = context.getString(R.string.shareBooking_bookingSharedSuccess) + noneAGPhoneNumber;
                if (isViewAttached()) {
                    getView().showSuccess(secondaryMSG);
                }
                logger.withMetricI(new BookingSharedMetric());
            }

        }
    }

    /**
     * Metric sent when a booking has been shared.
     */
    public class BookingSharedMetric extends HashMap<String, Integer> {
        public BookingSharedMetric() {
            put("BookingShared", 1);
        }
    }

    /**
     * Result of loading the country codes for the phone prefix picker.
     */
    public class CountryCodesCallback extends ApiCallback {

        public CountryCodesCallback() {
        }

        @Override
        public void onCustomServerError(ServerErrorResponse customError) {
            // Server-reported errors are only logged, so no default country code is set on this
            // path.
            Log.e(TAG, "", customError);
        }

        @Override
        public void onError(ApiError error) {
            logger.logE(error.getMessage());
            // Fall back to Denmark and the default country code
            CountryCode dkCountryCode = new CountryCode();
            dkCountryCode.setAlpha2Code("DK");
            preferences.setCurrentCountryCode(dkCountryCode);
            // Joins "+" and the resource text, so a value of "NN" becomes "+NN".
            String defaultCountryCode = String.format("%s%s", "+", Utils.getString(context, R.string.common_defaultCountryCode));
            if (isViewAttached()) {
                getView().setDefaultCountryCode(defaultCountryCode);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object data) {
            ArrayList<CountryCode> countryCodesList = (ArrayList<CountryCode>) data;
            // A list that Utils.isCollectionEmpty reports as empty leaves the picker untouched,
            // with no fallback applied.
            if (!Utils.isCollectionEmpty(countryCodesList)) {
                if (isViewAttached()) {
                    getView().setupCountryCodePrefix(countryCodesList);
                }
            }
        }
    }

    /**
     * Result of validating the entered phone number.
     */
    public class PhoneNumberValidationCallback extends ApiCallback {

        public PhoneNumberValidationCallback() {
        }

        @Override
        public void onCustomServerError(ServerErrorResponse errorData) {
            isRunning = false;
            if (isViewAttached()) {
                getView().showError(errorData.getDescription());
            }
        }

        @Override
        public void onError(ApiError error) {
            isRunning = false;
            // When connected, a failed request is shown as an invalid number rather than a network
            // problem.
            if (!ScreenHelpers.isConnected(context)) {
                if (isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            } else {
                if (isViewAttached()) {
                    getView().handleNumberResult(false, Utils.getString(context, R.string.common_invalidPhoneNumber));
                }
            }
        }

        @Override
        public void onSuccess(Object data) {
            PhoneNumberValidation numberValidationResult = (PhoneNumberValidation) data;
            isRunning = false;
            // An invalid number returns the server's cleaned form with false; a valid one returns
            // its E.164 form with true.
            if (!numberValidationResult.isValid()) {
                if (isViewAttached()) {
                    getView().handleNumberResult(false, numberValidationResult.getCleanedNumber());
                }
            } else {
                if (isViewAttached()) {
                    getView().handleNumberResult(true, numberValidationResult.getE164Number());
                }
            }
        }
    }
}
