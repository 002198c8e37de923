/*
 * Routes the result of a minibar items request to the presenter's view. On success it passes the
 * item list, on a custom server error the server's message, and on any other API error the generic
 * common_error string. Nothing is shown when no view is attached.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.PoS.MiniBarResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class MiniBarItemsCallback extends ApiCallback {
    public final MiniBarPresenter presenter;

    public MiniBarItemsCallback(MiniBarPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse error) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(error.getMessage());
        }
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            // Uses the presenter's injected context to resolve the generic text; the ApiError
            // itself is not passed to the view.
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_error));
        }
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(Object response) {
        // The cast is unconditional, so a response of any other type throws ClassCastException.
        MiniBarResponse miniBarResponse = (MiniBarResponse)response;
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().setupView(miniBarResponse.getItems());
        }
    }
}
