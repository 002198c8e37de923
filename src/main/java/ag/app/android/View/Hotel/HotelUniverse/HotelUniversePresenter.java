/*
 * Drives the hotel universe screen for one booking. It resolves the booking from memory, the
 * bookings store or the server, then fills the view with hotel details, services, requests, menu
 * card and bill, caching fetched data in the injected stores. The public fields booking, hotel,
 * hasChooseRoom and fromArchive are shared state that the callback classes in this package read
 * and write through the presenter reference they hold. View calls are guarded by isViewAttached
 * because API replies arrive asynchronously and may outlive the view.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiCallbackAlt;
import ag.app.android.Integration.api.ApiCallbackFireAndForget;
import ag.app.android.Integration.api.ApiCallbackWithRetry;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.GuestApi;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.Integration.api.RegistrationCardApi;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Integration.api.ServiceApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.BookAStay.Coordinates;
import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.Hotel.Booking.CheckInStartedRequest;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Booking.ReservationsModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.Model.MenuCard.Restaurants;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;
import ag.app.android.Utils.TextHelpers;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HotelUniversePresenter extends BasePresenter<HotelUniverseView> {

    @Inject public RequestApi requestApi;
    @Inject public ServiceApi serviceApi;
    @Inject public V2HotelApi v2HotelApi;
    @Inject public HotelApi hotelApi;
    @Inject public BookingApi bookingApi;
    @Inject public RegistrationCardApi registrationCardApi;
    @Inject public PaymentApi paymentApi;
    @Inject public BookAStayApi bookAStayApi;
    @Inject public LoyaltyApi loyaltyApi;
    @Inject public KeychainApi keychainApi;
    @Inject public GuestApi guestApi;
    @Inject public HotelDb hotelDb;
    @Inject public MenuCardDb menuCardDb;
    @Inject public PaymentDb paymentDb;
    @Inject public BookingsDb bookingDb;
    @Inject public AGLogger logger;
    @Inject public Preferences preferences;
    @Inject public Context context;
    @Inject public BookingNotificationController bookingNotificationController;

    /**
     * Log tag for the debug lines written while searching for a booking.
     */
    public final String TAG = "HotelUniversePresenter";

    /**
     * Read by setupHotelInformation: when true, restaurants are searched around the user's last
     * location instead of the hotel.
     */
    public boolean fromArchive;
    /**
     * The current booking. fetchBooking uses it first when it is set and stores any booking it
     * finds here. logCheckInStarted and the cancel callback read it.
     */
    public ReservationModel booking;
    /**
     * Written by RoomUpsellingCallback, which sets it true only when the latest room-option reply
     * reports available rooms.
     */
    public boolean hasChooseRoom;
    /**
     * The latest hotel details, set by setupHotelInformation and HotelInformationCallback. The
     * menu-card and benefits checks read its integration rules.
     */
    public Hotel hotel;

    @Inject
    public HotelUniversePresenter() {
    }

    /**
     * Resolves the booking in this order: the in-memory booking, then bookingDb, then active
     * reservations, then archived ones. Only the first two paths pass asRedirect on. Nothing
     * happens when there is no booking and TextHelpers.isBlank accepts bookingId.
     */
    public void fetchBooking(final String bookingId, final boolean asRedirect){
        if(booking != null){
            setupUniverse(booking, asRedirect);
        }
        else if(!TextHelpers.isBlank(bookingId)){
            // A stored booking needs no network call and becomes the current booking.
            ReservationModel booking = bookingDb.getBooking(bookingId);
            if (booking != null) {
                this.booking = booking;
                setupUniverse(booking, asRedirect);
            }
            else{
                // Falls back to the current user's active reservations and scans them for the id.
                // A reply with no match moves on to the archived list.
                v2HotelApi.getActiveReservations(preferences.getCurrentUser().getUserId(), null, 100).enqueue(new ApiCallbackWithRetry() {
                    @Override
                    public void onError(ApiError error) {
                        if (isViewAttached()) {
                            if (!ScreenHelpers.isConnected(context)) {
                                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                            }
                            else {
                                getView().showError(Utils.getString(context, R.string.hotelUniverse_failedGettingBooking));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Stays true unless the loop finds the id; true is what triggers the
                        // archived lookup.
                        boolean isArchived = true;
                        for (ReservationModel reservation : ((ReservationsModel) response).getReservationResponseList()) {
                            if (reservation.getId().equals(bookingId)) {
                                isArchived = false;
                                setupUniverse(reservation, false);
                                // The match is kept in memory and in bookingDb, so later calls
                                // resolve it without a network call.
                                HotelUniversePresenter.this.booking = reservation;
                                bookingDb.storeBooking(bookingId, reservation);
                                break;
                            }
                        }
                        if (isArchived) {
                            Log.d(TAG, "onSuccess: booking not found, trying archived");
                            v2HotelApi.getArchivedReservations(preferences.getCurrentUser().getUserId(), null, 100).enqueue(new ApiCallbackWithRetry() {

                                @Override
                                public void onError(ApiError error) {
                                    if (isViewAttached()) {
                                        if (!ScreenHelpers.isConnected(context)) {
                                            getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                                        } else {
                                            getView().showError(Utils.getString(context, R.string.hotelUniverse_failedGettingBooking));
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    // Same match-and-store as for the active list. The return
                                    // skips the not-found error below.
                                    for (ReservationModel reservation : ((ReservationsModel) response).getReservationResponseList()) {
                                        if (reservation.getId().equals(bookingId)) {
                                            setupUniverse(reservation, false);
                                            HotelUniversePresenter.this.booking = reservation;
                                            bookingDb.storeBooking(bookingId, reservation);
                                            return;
                                        }
                                    }
                                    Log.d(TAG, "onSuccess: booking not found");
                                    // Reached only when neither list holds the id; the message
                                    // shown still depends on current connectivity.
                                    if (isViewAttached()) {
                                        if (!ScreenHelpers.isConnected(context)) {
                                            getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                                        } else {
                                            getView().showError(Utils.getString(context, R.string.hotelUniverse_failedGettingBooking));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Searches restaurants around the first coordinate pair and also sends the hotel and user
     * positions. On success it caches the results per user plus both coordinate pairs, then
     * updates the menu card with the reply's save-up-to value. Failures change nothing.
     */
    public void fetchRestaurants(final double hotelLat, final double hotelLong, final double userLat, final double userLong) {
        // Reads this.hotel directly, so hotel must already be set. setupHotelInformation calls
        // this only after checking this.hotel.
        serviceApi.getRestaurants(hotelLat, hotelLong, 25, null, hotel.getLatitude(), hotel.getLongitude(), userLat, userLong, true)
        .enqueue(new ApiCallback() {
            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error){
            }

            @Override
            public void onSuccess(Object response) {
                Restaurants restaurants = (Restaurants) response;

                String userId = preferences.getCurrentUser().getUserId();
                menuCardDb.db.putData("RESTAURANTS" + userId, restaurants);
                // These keys are not per user, so each search overwrites the previous pairs. For
                // userLat 0 and userLong 0 the stored strings are "0.0" and "0.0".
                menuCardDb.db.putData("USER_COORDINATES",
                        new Coordinates(Double.toString(userLat), Double.toString(userLong)));
                menuCardDb.db.putData("COORDINATES",
                        new Coordinates(Double.toString(hotelLat), Double.toString(hotelLong)));

                if (isViewAttached()) {
                    getView().setupMenuCard(restaurants.getSaveUpTo());
                }
            }
        });
    }

    /**
     * Counts the current guest's unseen requests on a booking, stores the count for notifications
     * and shows it as a dot. It runs only when a user with a current email exists and is a guest
     * on the booking.
     */
    public void loadRequests(ReservationModel booking){
        if(!(preferences.getCurrentUser() == null ||  preferences.getCurrentUser().getCurrentEmail() == null)
                && booking.getGuestByUserId(preferences.getCurrentUser().getUserId()) != null) {
            // The guest is looked up by user id a second time; the check above ensures it is
            // found.
            requestApi.getRequests(booking.getId(), booking.getGuestByUserId(preferences.getCurrentUser().getUserId()).getId())
                    .enqueue(new ApiCallback(){
                        @Override
                        public void onSuccess(Object response) {
                            List<Request> requests = (List<Request>) response;
                            int unreadRequestsCount = 0;
                            // For example, three requests of which one has its last update seen
                            // give a count of 2.
                            for (Request request : requests) {
                                if (!request.isLastRequestIsSeen()) {
                                    unreadRequestsCount++;
                                }
                            }
                            // Stored under the booking id even when the view has detached, so the
                            // notification controller still gets the count.
                            bookingNotificationController.hotelDb.storeRequestCount(booking.getId(), unreadRequestsCount);

                            if (isViewAttached()) {
                                getView().showNotificationDot(unreadRequestsCount);
                            }
                        }


                        @Override
                        public void onError(ApiError error) {

                        }

                        @Override
                        public void onCustomServerError(ServerErrorResponse error) {

                        }
                    });
        }
    }

    /**
     * Sends a fire-and-forget check-in-started event for the current booking with source "App".
     * Any exception while building or enqueuing, such as from a null booking or user, is caught
     * and only printed.
     */
    public void logCheckInStarted(){
            try{
                CheckInStartedRequest request = new CheckInStartedRequest(preferences.getCurrentUser().getUserId(),
                        "App",
                        booking.getStartDate(),
                        booking.getHotelId(),
                        booking.getId());
                v2HotelApi.checkInStarted(request).enqueue(new ApiCallbackFireAndForget<Void>(){});
            }
            catch (Exception e){
                e.printStackTrace();
            }
    }

    /**
     * Fills the hotel sections of the view in three steps. First the hotel details and services,
     * only when hotel is non-null. Then the menu card, based on this.hotel. Then the bill. A null
     * hotel still runs the later steps with the hotel already held. booking must be non-null
     * because the bill step reads its id.
     */
    public final void setupHotelInformation(Hotel hotel, ReservationModel booking) {
        if (hotel != null) {
            this.hotel = hotel;

            Address address = hotel.getAddress();
            // The country code from preferences picks the localized street. The city is localized
            // only when both postcode and city exist; otherwise it stays null.
            String street = address.getLocalizedStreet(preferences.getAllCountryCode());

            String city = null;
            if (address.getPostcode() != null && address.getCity() != null) {
                city = address.getLocalizedCity(preferences.getAllCountryCode());
            }

            // Hide the share-booking service for guests other than the primary guest
            try {
                final User userApp = preferences.getCurrentUser();
                final GuestModel mainGuest = booking.getPrimaryGuest();
                // Filters only when the primary guest's user id is known and differs from the
                // current user's; a primary guest with no user id keeps the service.
                if (mainGuest != null && mainGuest.getUserId() != null && !mainGuest.getUserId().equals(userApp.getUserId())) {
                    for (Service service : hotel.getServices()) {
                        // Upper-casing with Locale.ROOT makes the match case-insensitive, so
                        // "shareBooking" also matches.
                        if (service.getType() != null && (service.getType().toUpperCase(Locale.ROOT)).equals("SHAREBOOKING")) {
                            // Changes the hotel's own service list. Breaking right after the
                            // removal avoids a ConcurrentModificationException from the for-each
                            // iterator.
                            hotel.getServices().remove(service);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here, for example from a null user or service list, skips only the
                // filtering and not the view setup below.
                e.printStackTrace();
            }


            if (isViewAttached()) {
                getView().showMessaging();
                loadRequests(booking);
                getView().setupCancelBooking(booking.isCancelable());
                getView().showServices(hotel.getServices());
                getView().setupLocation(street, city, hotel.getPhonenumber(), booking);
            }
        }

        if (isViewAttached()) {
            // Uses this.hotel, so when the argument is null a hotel set by an earlier call still
            // drives the menu card.
            if (this.hotel != null && this.hotel.getIntegrationRules() != null
                    && this.hotel.getIntegrationRules().isMenuCardIsEnabled()) {

                // The card shows 0 first, then the cached save-up-to value if one exists;
                // fetchRestaurants updates it again when its reply arrives.
                getView().setupMenuCard(0);
                Restaurants restaurants = menuCardDb.getRestaurants(preferences.getCurrentUser().getUserId());

                if (restaurants != null) {
                    getView().setupMenuCard(restaurants.getSaveUpTo());
                }

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Location lastKnownLocation = Utils.getCurrentUserLocation(context);
                        // With no last known location no search starts, and the cached value stays
                        // on the card.
                        if (lastKnownLocation != null) {
                            // Checked-in or archived bookings search around the user's location.
                            // Other bookings search around the hotel, with the user's position
                            // sent alongside.
                            if ((this.booking != null && this.booking.isCheckedIn()) || fromArchive) {
                                fetchRestaurants(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                            } else {
                                fetchRestaurants(this.hotel.getLatitude(), this.hotel.getLongitude(), lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without location permission the user position is sent as 0, 0.
                    fetchRestaurants(this.hotel.getLatitude(), this.hotel.getLongitude(), 0, 0);
                }
            }
            else{
                getView().hideMenuCard();
            }
        }

        // Taken from booking.getId(), so the bill is cached and requested per booking id.
        String hotelId = booking.getId();
        String userId = preferences.getCurrentUser().getUserId();

        if (isViewAttached()) {
            // A cached bill is shown at once and no request is made. Only a missing bill starts a
            // fetch, and null is shown until it succeeds and again if it fails.
            Bill cachedBill = paymentDb.getBill(hotelId);
            getView().setupTotalCost(cachedBill);

            if (cachedBill == null) {
                paymentApi.getBillByUserId(hotelId, userId).enqueue(new ApiCallbackAlt() {

                    @Override
                    public void onError(ApiError error) {
                        if (isViewAttached()) {
                            getView().setupTotalCost(null);
                        }
                        logger.kibanaApiLogger.postLog(null, "Failed fetching receipt", "Error");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        final Bill bill = (Bill) response;
                        // Stored before the view check, so a detached view still leaves the bill
                        // cached for the next call.
                        paymentDb.storeBill(hotelId, bill);
                        if (isViewAttached()) {
                            getView().setupTotalCost(bill);
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards to the view when it is attached and does nothing otherwise.
     */
    public final void setupUniverse(ReservationModel booking, boolean wasRedirect){
        if (isViewAttached()) {
            getView().setupUniverse(booking, wasRedirect);
        }
    }
}
