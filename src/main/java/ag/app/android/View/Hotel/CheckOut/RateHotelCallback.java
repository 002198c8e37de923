package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

/**
 * Outcome of sending a hotel rating: success closes the screen and failures show a message. Every
 * callback does nothing once the view has been detached.
 */
public class RateHotelCallback extends ApiCallback<Void> {
    public final RateHotelPresenter presenter;

    public RateHotelCallback(RateHotelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        // Server errors show the server's own description.
        this.presenter.getView().showError(error.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        // With no connection the network message is shown. Any other failure shows the generic
        // rating error.
        if (!ScreenHelpers.isConnected(this.presenter.context)) {
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_networkNotReachable));
        } else {
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onSuccess(Void result) {
        // Success closes the screen.
        if (this.presenter.isViewAttached()) {
            presenter.getView().finishActivity();
        }
    }
}
