/*
 * Handles the reply to sending a request message: on success an attached view is told the message
 * was sent, and on a network failure the error is logged and the network-not-reachable text is
 * shown.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

public class SendMessageCallback extends ApiCallback {
    public final SpecificRequestPresenter presenter;
    public final Message message;

    public SendMessageCallback(SpecificRequestPresenter specificRequestPresenter, Message message) {
        this.presenter = specificRequestPresenter;
        this.message = message;
    }

    @Override
    public void onSuccess(Object response) {
        Void result = (Void) response;

        if (presenter.isViewAttached()) {
            // The view gets the Message given to the constructor; the response carries nothing to
            // pass on.
            presenter.getView().requestMessageSent(this.message);
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {

    }

    @Override
    public void onError(ApiError error) {
        Log.e("RequestListPresenter", "", error);
        if (presenter.isViewAttached()) {
            presenter.getView()
                    .showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
        }
    }
}
