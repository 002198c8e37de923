package ag.app.android.View.Requests;

import ag.app.android.Handler.OneSignal.LogLine;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;

public class RequestsPresenter$3 extends ApiCallback<ReservationModel> {
    public final RequestsPresenter this$0;
    public final String val$requestId;

    public RequestsPresenter$3(RequestsPresenter requestsPresenter, String str) {
        this.this$0 = requestsPresenter;
        this.val$requestId = str;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        this.this$0.logger.logW(LogLine.start("RequestsPresenter", " ")
                .append(error.toString()).toString());
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(ReservationModel response) {
        this.this$0.booking = response;
        this.this$0.requestApi.getRequestMessages(this.val$requestId).enqueue(new RequestsPresenter$2(this.this$0, this.val$requestId));
    }
}
