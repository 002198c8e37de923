/*
 * Handles a locker rent request. Success passes the returned locker details to the view's
 * rent-again display. Failures hide the loading indicator and show an error: offline failures use
 * the view's error display, and other failures use a snackbar with the general error text.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class LockerRentCallback extends ApiCallback {
    final private HotelUniversePresenter outer;

    public LockerRentCallback(HotelUniversePresenter outer){
        this.outer = outer;
    }

    @Override
    public void onError(ApiError error) {
        if (outer.isViewAttached()) {
            outer.getView().hideLoading();
            if (!ScreenHelpers.isConnected(outer.context)) {
                outer.getView().showError(Utils.getString(outer.context, R.string.common_networkNotReachable));
            } else {
                // The snackbar goes through the presenter's injected context instead of the view.
                Utils.showErrorSnackbar(outer.context, Utils.getString(outer.context, R.string.common_generalErrorMessage));
            }
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        if (outer.isViewAttached()) {
            Utils.showErrorSnackbar(outer.context, Utils.getString(outer.context, R.string.common_generalErrorMessage));
            outer.getView().hideLoading();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Success does not hide the loading indicator here; only the failure paths do.
        LockerDetailsRequestModel lockerNumber = (LockerDetailsRequestModel) response;
        if (outer.isViewAttached()) {
            outer.getView().showLockerRentAgain(lockerNumber);
        }
    }
}
