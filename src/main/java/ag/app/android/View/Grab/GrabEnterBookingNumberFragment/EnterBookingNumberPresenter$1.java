package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Result handler for a booking claim. Every branch does nothing once the view is detached.
 */
public class EnterBookingNumberPresenter$1 extends ApiCallback<BookingToClaim> {

    public final EnterBookingNumberPresenter this$0;

    public EnterBookingNumberPresenter$1(EnterBookingNumberPresenter presenter) {
        super();
        this$0 = presenter;
    }

    /**
     * Custom server errors show the error but log no metric and leave the cooldown counter alone.
     */
    public void onCustomServerError(ServerErrorResponse servererrorresponse) {
        if (this$0.isViewAttached()) {
            this$0.getView().onError();
        }
    }

    public void onError(ApiError apierror) {
        if (this$0.isViewAttached()) {
            this$0.logger.withMetricI(new EnterBookingNumberPresenter$1$2(this));
            this$0.getView().onError();
            // Failed attempts count towards the server-side cooldown
            this$0.hotelApi.incrementCooldownCounter().enqueue(new EnterBookingNumberPresenter$2(this$0));
        }
    }

    /**
     * The view is told first, and the success metric is logged afterwards.
     */
    public void onSuccess(BookingToClaim bookingtoclaim) {
        if (this$0.isViewAttached()) {
            this$0.getView().onSuccess();
            this$0.logger.withMetricI(new EnterBookingNumberPresenter$1$1(this));
        }
    }
}
