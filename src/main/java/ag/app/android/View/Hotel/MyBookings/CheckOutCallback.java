/*
 * Handles the result of a check-out API call for one reservation on behalf of a CheckOutPresenter.
 * Server and transport errors become a check-out error message on the view, and a
 * network-unreachable text is chosen when the device is offline. On success it logs the event,
 * marks the current user's guest entry on the booking as checked out and hands the booking to the
 * view. Apart from the debug log on success, nothing happens when no view is attached.
 */
package ag.app.android.View.Hotel.MyBookings;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;

import okhttp3.ResponseBody;

public class CheckOutCallback extends ApiCallback<ResponseBody> {
    private final CheckOutPresenter presenter;
    private final ReservationModel booking;

    public CheckOutCallback(CheckOutPresenter presenter, ReservationModel booking) {
        this.presenter = presenter;
        this.booking = booking;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse customError) {
        if (!presenter.isViewAttached()) return;

        if (presenter.isViewAttached()) {
            presenter.getView().showCheckoutError(customError.getMessage());
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) return;

        // Connectivity is checked when the error arrives, not when the call was made, so an
        // offline device gets the network text and any other failure gets the generic
        // check-out-failed text.
        if (!ScreenHelpers.isConnected(presenter.context) && presenter.isViewAttached()) {
            presenter.getView().showCheckoutError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
        } else if (presenter.isViewAttached()) {
            presenter.getView().showCheckoutError(Utils.getString(presenter.context, R.string.bookings_checkOutFailed));

        }
    }

    @Override
    public void onSuccess(ResponseBody response) {
        // Written before the view check, so this log line appears even when the screen is gone.
        Log.d("CheckoutPresenter", "checked out successfully ");
        if (presenter.isViewAttached()) {
            presenter.logger.kibanaApiLogger.postLog(null, "Checked out successfully", "Information");
            // Changes the booking object in place, setting the guest whose id matches the current
            // user to the enum name of Checkedout, so any holder of the same booking sees the new
            // status.
            this.booking.getGuestByUserId(presenter.preferences.getCurrentUser().getUserId()).setStatus(ReservationModel.GuestStatusType.Checkedout.toString());
            presenter.getView().showCheckOutSuccess(booking);
        }
    }
}
