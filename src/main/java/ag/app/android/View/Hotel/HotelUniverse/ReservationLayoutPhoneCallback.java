package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

/**
 * Hotel lookup of a booking card: passes the loaded Hotel to the view for its phone number.
 * Results are dropped once the view is detached.
 */
public class ReservationLayoutPhoneCallback extends ApiCallback {
    private final ReservationLayoutPresenter presenter;

    public ReservationLayoutPhoneCallback(ReservationLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(Object data) {
        // The payload must be a Hotel, or this cast throws.
        Hotel response = (Hotel) data;
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().loadPhoneNumber(response);
        }
    }

    public void onCustomServerError(ServerErrorResponse error) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(error.getMessage());
        }
    }

    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            // Uses the presenter's injected context, so the presenter must be injected before a
            // failure arrives.
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_error));
        }
    }
}
