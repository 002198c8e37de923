/*
 * Drives the screen for one guest request thread. bootstrap must run first: it stores the request
 * id and loads the booking and any cached thread, and the later calls read these shared fields.
 * Sending, refetching and marking as seen go through RequestApi asynchronously, and each callback
 * touches the view only while one is attached. Live socket events for the same request trigger a
 * refetch, and marking a request seen also lowers the unread counts kept by the notification
 * controller.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Notifications.BookingNotificationController;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Integration.api.V3BookingApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.WebSocket.RequestWebMessage;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecificRequestPresenter extends BasePresenter<SpecificRequestView> {

    @Inject
    public Context context;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public RequestApi requestApi;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public BookingNotificationController bookingNotificationController;
    @Inject
    public V3BookingApi bookingApi;
    @Inject
    public OneSignalManager oneSignalManager;

    /**
     * The latest thread for requestId, from the cache in bootstrap or from a refetch; null when
     * neither produced one.
     */
    public RequestMessage requestMessage;
    /**
     * Set by bootstrap or by LoadBookingCallback; setIsRequestSeen reads its id after the server
     * confirms.
     */
    public ReservationModel reservationModel;
    public String requestId;

    @Inject
    public SpecificRequestPresenter() {
    }

    //region MESSAGES

    /**
     * Takes the booking and the thread that the request list stored for this request, then sets
     * up the view; a thread that is not stored is loaded by the view.
     */
    public void bootstrap(String requestId, String bookingId) {
        this.requestId = requestId;
        reservationModel = bookingsDb.getBooking(bookingId);
        try {
            // The cache key is the request id plus a fixed suffix, e.g. request "42" reads key
            // "42REQUESTMESSAGE_TYPE"; any read or cast failure leaves the field null.
            requestMessage = (RequestMessage) hotelDb.db.getData(requestId + "REQUESTMESSAGE_TYPE", RequestMessage.class);
        } catch (Exception e) {
            requestMessage = null;
        }
        // setupView runs only with a view attached, and only after both fields are filled.
        if (isViewAttached()) {
            getView().setupView();
        }
    }

    /**
     * Sends a reply to this request's thread; the view appends it once the server took it.
     */
    public void sendMessages(Message message) {
        requestApi.sendRequestMessage(requestId, message).enqueue(new ApiCallback<RequestMessage>() {
            @Override
            public void onSuccess(RequestMessage response) {
                if (isViewAttached()) {
                    // Passes the Message that was sent, not the server's response.
                    getView().requestMessageSent(message);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {
                if (isViewAttached()) {
                    // Server-reported errors show the server's own text; transport failures below
                    // fall back to a generic string.
                    getView().showError(error.message);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                Log.e("RequestListPresenter", "", apiError);
                if (isViewAttached()) {
                    getView().showError(
                            Utils.getString(context, R.string.common_networkNotReachable)
                    );
                }
            }
        });
    }

    //this waterfall is for request messages
    public void getRequestMessages(String requestId) {
        requestApi.getRequestMessages(requestId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                RequestMessage requestMessage = (RequestMessage) response;
                // The new thread is stored only while a view is attached; otherwise the previous
                // requestMessage stays.
                if (isViewAttached()) {
                    SpecificRequestPresenter.this.requestMessage = requestMessage;
                    getView().showRequestMessages(requestMessage);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {

            }

            @Override
            public void onError(ApiError apiError) {
                Log.e("RequestListPresenter", "", apiError);
                if (isViewAttached()) {
                    getView().showError(
                            Utils.getString(context, R.string.common_networkNotReachable)
                    );
                }
            }
        });
    }

    //endregion

    //region WEBSOCKET

   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestWebMessage(RequestWebMessage requestWebMessage) {
        // Reacts only to events that carry a message and belong to this screen's request; events
        // of type "Request" are ignored, and any other type refetches the whole thread rather than
        // merging the event.
        if (requestWebMessage.getMessage() != null && requestWebMessage.getId().equals(requestId)) {
            if (!requestWebMessage.getType().equals("Request")) {
                getRequestMessages(requestId);
            }
        }
    }

    //endregion

    //region OTHER

    public void setIsRequestSeen(String requestid) {
        //tell backend we have already seen this.
        Request currentRequest = null;
        try {
            currentRequest = (Request) hotelDb.db.getData(requestid, Request.class);
        } catch (Exception e) {
            // a request that cannot be read counts as not seen
        }
        // True when the stored request is missing, unreadable or not yet seen, so only a stored
        // request already marked seen skips the server call.
        if (currentRequest != null ? !currentRequest.isLastRequestIsSeen() : true) {
            // The stored request is marked seen, so a later call does not count it again.
            if (currentRequest != null) {
                // Marking the stored copy before the call means a second call returns early even
                // while the first is in flight; a failed call still leaves it marked.
                currentRequest.setLastRequestIsSeen(true);
                hotelDb.db.putData(requestid, currentRequest);
            }
            requestApi.setRequestIsSeen(requestid, true).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    //decrement unseen count
                    bookingNotificationController.storeTotalMessageCount(bookingNotificationController.getTotalMessageCount() - 1);
                    //update unseen message count for the booking
                    int oldCount = bookingNotificationController.getBookingMessageCount(reservationModel.getId());
                    // Both counts drop by one per confirmed call, e.g. a total of 3 and a booking
                    // count of 1 become 2 and 0; reservationModel must be set by then.
                    bookingNotificationController.hotelDb.storeRequestCount(reservationModel.getId(), oldCount - 1);
                }

                @Override
                public void onCustomServerError(ServerErrorResponse error) {

                }

                @Override
                public void onError(ApiError apiError) {
                    Log.e("RequestListPresenter", "", apiError);
                    if (isViewAttached()) {
                        getView().showError(
                                Utils.getString(context, R.string.common_networkNotReachable)
                        );
                    }
                }
            });
        }
    }

    //endregion
}
