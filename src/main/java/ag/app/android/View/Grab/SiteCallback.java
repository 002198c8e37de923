/*
 * Callback for the site lookup that chains into the grab request. Failures are only logged. A
 * returned site's id becomes a new GrabHotelModel passed to
 * GrabPresenter.getGrabInformationForHotel.
 */
package ag.app.android.View.Grab;

import app.util.math.MessagePrefix;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.Grab.Site;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.ServerErrorLogger;

public class SiteCallback extends ApiCallback {
    public final GrabPresenter presenter;
    
    public SiteCallback(GrabPresenter grabPresenter) {
        super();
        this.presenter = grabPresenter;
    }
    
    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        ServerErrorLogger.log(serverErrorResponse, MessagePrefix.of("Grab: Failed to get site: "), this.presenter.logger);
    }
    
    @Override
    public void onError(ApiError apiError) {
        ApiErrorLogger.log(apiError, MessagePrefix.of("Grab: Failed to get site: "), this.presenter.logger);
    }
    
    @Override
    public void onSuccess(Object o) {
        Site site = (Site) o;
        // Skips the follow-up request when the site is null or the view has detached, so no grab
        // call is sent for a screen that is gone.
        if (site != null && this.presenter.isViewAttached()) {
            // No header image exists on this path, so null is passed and reaches showGrabOptions
            // as is.
            this.presenter.getGrabInformationForHotel(new GrabHotelModel(site.getId()), null);
        }
    }
}
