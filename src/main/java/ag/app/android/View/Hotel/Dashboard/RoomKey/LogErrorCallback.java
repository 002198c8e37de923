/*
 * Callback for requests whose response is not needed: server and network errors are logged under
 * the presenter's TAG, and success does nothing.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class LogErrorCallback extends ApiCallback<Void> {
    /**
     * Held only for its TAG.
     */
    private final AssaAbloyKeyPresenter presenter;

    public LogErrorCallback(AssaAbloyKeyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        Log.e(presenter.TAG, "", serverErrorResponse);
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "", error);
    }

    /**
     * A Void result carries nothing to handle.
     */
    @Override
    public void onSuccess(Void result) {

    }
}
