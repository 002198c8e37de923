/*
 * Handles the reply to a booking load for the request screen: a success stores the
 * ReservationModel on the shared presenter and asks an attached view to set itself up, while
 * server and network failures both show the same general error text.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class LoadBookingCallback extends ApiCallback {
    public final SpecificRequestPresenter presenter;

    public LoadBookingCallback(SpecificRequestPresenter specificRequestPresenter) {
        this.presenter = specificRequestPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        ReservationModel reservationModel = (ReservationModel) response;
        // Stored even when no view is attached, so the presenter still holds the booking for later
        // calls such as setIsRequestSeen.
        presenter.reservationModel = reservationModel;
        if (presenter.isViewAttached()) {
            presenter.getView().setupView();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_generalError));
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_generalError));
        }
    }
}
