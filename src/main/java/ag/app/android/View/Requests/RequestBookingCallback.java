package ag.app.android.View.Requests;

import ag.app.android.Handler.OneSignal.LogLine;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Callback for the booking of a request opened from a notification; it then loads the request's
 * messages.
 */
public class RequestBookingCallback extends ApiCallback<ReservationModel> {
    public final RequestsPresenter presenter;
    public final String requestId;

    public RequestBookingCallback(RequestsPresenter presenter, String requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        this.presenter.logger.logW(LogLine.start("RequestsPresenter", " ")
                .append(error.toString()).toString());
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(ReservationModel response) {
        this.presenter.booking = response;
        this.presenter.requestApi.getRequestMessages(this.requestId).enqueue(new RequestMessagesCallback(this.presenter, this.requestId));
    }
}
