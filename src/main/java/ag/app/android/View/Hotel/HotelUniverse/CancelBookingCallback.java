/*
 * Handles the reply to a booking-cancellation request and touches the view only while it is
 * attached. Failures show a message chosen by current connectivity. Success marks the presenter's
 * booking as cancelled. Every path that reaches the view hides the loading indicator last.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class CancelBookingCallback extends ApiCallback {

    final private HotelUniversePresenter outer;

    public CancelBookingCallback(final HotelUniversePresenter outer){
        this.outer = outer;
    }

    @Override
    public void onError(ApiError error) {
        if (outer.isViewAttached()) {
            // When there is no connectivity, the generic unreachable message is shown instead of
            // the cancellation-specific one.
            if (!ScreenHelpers.isConnected(outer.context)) {
                outer.getView().showError(Utils.getString(outer.context, R.string.common_networkNotReachable));
            }
            else {
                outer.getView().showError(Utils.getString(outer.context, R.string.hotelUniverse_cancelBookingError));
            }
            outer.getView().hideLoading();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (outer.isViewAttached()) {
            outer.getView().hideLoading();
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (outer.isViewAttached()) {
            // Reads outer.booking when the reply arrives, so the id comes from the booking the
            // presenter holds at that moment.
            outer.getView().showBookingCancelled(outer.booking.getId());
            outer.getView().hideLoading();
        }
    }
}
