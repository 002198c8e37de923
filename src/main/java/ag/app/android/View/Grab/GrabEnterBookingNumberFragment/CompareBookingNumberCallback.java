package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Result handler for a booking claim. Every branch does nothing once the view is detached.
 * Result of comparing the typed booking number with the bookings found, sent from the number
 * sheet's confirm button.
 */
public class CompareBookingNumberCallback extends ApiCallback<BookingToClaim> {

    public final EnterBookingNumberPresenter presenter;

    public CompareBookingNumberCallback(EnterBookingNumberPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Custom server errors show the error but log no metric and leave the cooldown counter alone.
     */
    public void onCustomServerError(ServerErrorResponse servererrorresponse) {
        if (presenter.isViewAttached()) {
            presenter.getView().onError();
        }
    }

    public void onError(ApiError apierror) {
        if (presenter.isViewAttached()) {
            presenter.logger.withMetricI(new PmsNumberMismatchMetric(this));
            presenter.getView().onError();
            // Failed attempts count towards the server-side cooldown
            presenter.hotelApi.incrementCooldownCounter().enqueue(new CooldownCounterCallback(presenter));
        }
    }

    /**
     * The view is told first, and the success metric is logged afterwards.
     */
    public void onSuccess(BookingToClaim bookingtoclaim) {
        if (presenter.isViewAttached()) {
            presenter.getView().onSuccess();
            presenter.logger.withMetricI(new PmsNumberMatchedMetric(this));
        }
    }
}
