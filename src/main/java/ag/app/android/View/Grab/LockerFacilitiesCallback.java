/*
 * Callback for the service-facilities request made for one grab response. Errors are logged and
 * shown: server errors show the server's message, and transport errors show a generic localized
 * string. On success the locker details, together with that response's book-a-stay hotel, go to
 * showLocker.
 */
package ag.app.android.View.Grab;

import app.util.math.MessagePrefix;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.ServerErrorLogger;

public class LockerFacilitiesCallback extends ApiCallback {
    /**
     * Kept so the success path can pair the locker details with the book-a-stay hotel of the
     * response that triggered the request.
     */
    public final GrabBookingResponseModel responseModel;
    public final GrabPresenter presenter;

    public LockerFacilitiesCallback(GrabPresenter grabPresenter, GrabBookingResponseModel responseModel) {
        super();
        this.presenter = grabPresenter;
        this.responseModel = responseModel;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        ServerErrorLogger.log(serverErrorResponse, MessagePrefix.of("Grab: Failed to get service facilities: "), this.presenter.logger);
        // Logging happens before this check, so server errors are recorded even when the screen is
        // gone.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(serverErrorResponse.getMessage());
        }
    }

    @Override
    public void onError(ApiError apiError) {
        // Here the message is shown before logging; each step runs regardless of the other.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.rateHotelDialog_error));
        }
        ApiErrorLogger.log(apiError, MessagePrefix.of("Grab: Failed to get service facilities: "), this.presenter.logger);
    }

    @Override
    public void onSuccess(Object obj) {
        LockerDetailsRequestModel lockerDetail = (LockerDetailsRequestModel) obj;
        // The body is not null-checked, so a null lockerDetail reaches showLocker as is.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showLocker(lockerDetail, this.responseModel.getBookAStayHotel());
        }
    }
}
