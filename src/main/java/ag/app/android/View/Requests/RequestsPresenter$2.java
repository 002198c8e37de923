package ag.app.android.View.Requests;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class RequestsPresenter$2 extends ApiCallback<RequestMessage> {
    public final RequestsPresenter this$0;
    public final String val$requestId;

    public RequestsPresenter$2(RequestsPresenter requestsPresenter, String str) {
        this.this$0 = requestsPresenter;
        this.val$requestId = str;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        if (!this.this$0.isViewAttached()) {
            return;
        }

        this.this$0.getView().showError(Utils.getString(this.this$0.context, R.string.common_networkNotReachable));
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(RequestMessage requestMessage) {
        if (!this.this$0.isViewAttached()) {
            return;
        }

        this.this$0.getView().showSpecificRequest(requestMessage, this.val$requestId);
    }
}
