/*
 * Fetches the request list for a booking through RequestApi, keeps the last result in requests and
 * pushes it to the view when one is attached. Server errors show their own description, and other
 * failures show a network-unreachable message. While registered on EventBus it also reloads
 * whenever a web message arrives for the current booking.
 */
package ag.app.android.View.Requests.RequestListFragment;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookingApi;
import ag.app.android.Integration.api.RequestApi;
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

public class RequestListPresenter extends BasePresenter<RequestListView> {

    @Inject
    public Preferences preferences;
    @Inject
    public OneSignalManager oneSignalManager;
    @Inject
    public RequestApi requestApi;
    @Inject
    public BookingApi bookingApi;
    @Inject
    public Context context;

    public ReservationModel booking;
    /**
     * Last successful result; the fragment falls back to it on resume.
     */
    public List<Request> requests;

    @Inject
    public RequestListPresenter() {
    }

    public void getRequests(ReservationModel reservation) {
        if(reservation == null)
            return;

        // The guest id is derived from the reservation using the current user's id.
        requestApi.getRequests(reservation.getId(), reservation.getGuestId(preferences.getCurrentUser().getUserId()))
                .enqueue(new ApiCallback<List<Request>>() {
                    @Override
                    public void onSuccess(List<Request> requestList) {
                        // Stored even without an attached view, so a later resume can still show
                        // it.
                        requests = requestList;
                        if (isViewAttached())
                            getView().showRequests(requests);
                    }

                    @Override
                    public void onCustomServerError(ServerErrorResponse errorResponse) {
                        if (!isViewAttached()) return;
                        getView().showError(errorResponse.getDescription());
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (!isViewAttached()) return;
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestWebMessage(RequestWebMessage message) {
        // Reloads only for a non-null message addressed to the current booking: with booking "B1",
        // a message for "B2" is ignored. MAIN delivery runs the reload on the UI thread.
        if(booking != null && message.getMessage() != null && message.getBookingId().equals(booking.getId())) {
            getRequests(booking);
        }
    }
}
