package ag.app.android.View.Requests;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

/**
 * Callback for one request's messages; it opens the conversation.
 */
public class RequestMessagesCallback extends ApiCallback<RequestMessage> {
    public final RequestsPresenter this$0;
    public final String val$requestId;

    public RequestMessagesCallback(RequestsPresenter presenter, String requestId) {
        this.this$0 = presenter;
        this.val$requestId = requestId;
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
