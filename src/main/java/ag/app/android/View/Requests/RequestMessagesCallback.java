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
    public final RequestsPresenter presenter;
    public final String requestId;

    public RequestMessagesCallback(RequestsPresenter presenter, String requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        if (!this.presenter.isViewAttached()) {
            return;
        }

        this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_networkNotReachable));
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(RequestMessage requestMessage) {
        if (!this.presenter.isViewAttached()) {
            return;
        }

        this.presenter.getView().showSpecificRequest(requestMessage, this.requestId);
    }
}
