/*
 * Fetches the requests of the current user's guest entry in one booking and pushes them to a
 * RequestsView. getRequests stores the booking, finds that guest and queues an asynchronous call,
 * caching the result and touching the view only while it is attached. A main-thread EventBus
 * subscriber reloads the list when a socket message arrives for the stored booking, so getRequests
 * must have stored a booking before such messages are handled.
 */
package ag.app.android.View.Requests;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.WebSocket.RequestWebMessage;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestsPresenter extends BasePresenter<RequestsView> {

    @Inject public V2HotelApi v2HotelApi;
    @Inject public BookingApi bookingApi;
    @Inject public Context context;
    @Inject public Preferences preferences;
    @Inject public RequestApi requestApi;
    @Inject public AGLogger logger;

    public ReservationModel booking;
    public List<Request> requests;

    @Inject
    public RequestsPresenter(){}

    /**
     * Lazily creates an empty model so callers never get null; that instance is kept until
     * getRequests replaces it.
     */
    public ReservationModel getBooking() {
        if (booking == null) {
            booking = new ReservationModel();
        }

        return booking;
    }

    public void getRequests(ReservationModel booking) {
        // A null booking leaves the stored booking untouched and only shows an error.
        if (booking != null) {
            this.booking = booking;
            // If the current user is not a guest of this booking, nothing is fetched and the view
            // is not told anything.
            if (booking.getGuestByUserId(preferences.getCurrentUser().getUserId()) != null) {
                requestApi.getRequests(booking.getId(), booking.getGuestByUserId(preferences.getCurrentUser().getUserId()).getId()).enqueue(new ApiCallback<List<Request>>() {
                    @Override
                    public void onSuccess(List<Request> response) {
                        // Cached before the attach check, so the list survives the view being
                        // detached.
                        requests = response;
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showRequests(response);
                        }
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse errorResponse) {}

                    @Override
                    public void onError(ApiError error) {
                        if (isViewAttached()) {
                            getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                        }
                    }
                });
            }
        } else {
            if (isViewAttached()) {
                getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestWebMessage(RequestWebMessage requestWebMessage) {
        // Reloads only when the message has content and targets the stored booking; messages for
        // other bookings are ignored.
        if (requestWebMessage.getMessage() != null && requestWebMessage.getBookingId().equals(booking.getId())) {
            getRequests(booking);
        }
    }
}
