/*
 * Reports a check-out result to the presenter's view and keeps the reservation it was built with,
 * so the success screen shows that reservation. Transport failures pick a message by connectivity,
 * and server errors show the server's own description. Success also posts an informational log
 * entry.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class CheckOutCallback extends ApiCallback {

    final private HotelUniversePresenter outer;
    final private ReservationModel reservation;

    public CheckOutCallback(final HotelUniversePresenter outer, final ReservationModel reservation){
        this.outer = outer;
        this.reservation = reservation;

    }

    @Override
    public void onError(ApiError error) {
        // Connectivity is checked when the failure happens, so an offline device gets the
        // unreachable message instead of the check-out failure text.
        if (!ScreenHelpers.isConnected(outer.context)) {
            outer.getView().showError(Utils.getString(outer.context, R.string.common_networkNotReachable));
        } else {
            outer.getView().showError(Utils.getString(outer.context, R.string.bookings_checkOutFailed));
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        outer.getView().showError(serverError.getDescription());
    }

    @Override
    public void onSuccess(Object response) {
        if (outer.isViewAttached()) {
            outer.getView().showCheckOutSuccess(reservation);
            // The log entry is posted only together with the success screen, while a view is
            // attached.
            outer.logger.kibanaApiLogger.postLog(null, "Checked out successfully", "Information");
        }
    }
}
