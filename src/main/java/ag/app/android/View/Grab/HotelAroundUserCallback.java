/*
 * Callback for the hotel-around-user lookup. Failures are only logged through the presenter's
 * logger and are not shown to the user. A result that carries a hotel name is counted as a metric
 * and then handed to the view as the location-based hotel fragment.
 */
package ag.app.android.View.Grab;

import app.util.math.MessagePrefix;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.LocationBasedGrabResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.ServerErrorLogger;

import java.util.HashMap;

public class HotelAroundUserCallback extends ApiCallback {
    /**
     * Gives access to the logger, the attach state and the view.
     */
    public final GrabPresenter presenter;
    
    public HotelAroundUserCallback(GrabPresenter grabPresenter) {
        super();
        this.presenter = grabPresenter;
    }
    
    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        ServerErrorLogger.log(serverErrorResponse, MessagePrefix.of("Failed to get grab options: "), this.presenter.logger);
    }
    
    @Override
    public void onError(ApiError apiError) {
        ApiErrorLogger.log(apiError, MessagePrefix.of("Failed to get grab options: "), this.presenter.logger);
    }
    
    @Override
    public void onSuccess(Object o) {
        LocationBasedGrabResponse locationBasedGrabResponse = (LocationBasedGrabResponse) o;
        // Needs a non-null response with a hotel name and an attached view; otherwise nothing
        // happens, not even the metric.
        if (locationBasedGrabResponse != null && locationBasedGrabResponse.getHotelName() != null && this.presenter.isViewAttached()) {
            // The double-brace map is an anonymous HashMap subclass holding a single count of 1
            // under the metric key.
            this.presenter.logger.withMetricI(new HashMap<String, Integer>() {
                {
                    put("GrabDidFindHotelAroundUsersLocation", 1);
                }
            });
            this.presenter.getView().showLocationBasedHotelFragment(locationBasedGrabResponse);
        }
    }
}
