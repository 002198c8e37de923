package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Result of sending the chosen arrival time (the check-in time). Success and error post the same
 * information log, so the log does not tell the outcome; custom server errors post nothing.
 */
public class CheckInTimeCallback extends ApiCallback<Void> {
    public final CheckInCompletePresenter presenter;
    public CheckInTimeCallback(CheckInCompletePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiError apiError) {
        presenter.logger.kibanaApiLogger.postLog(null,
                "Check in time send",
                "Information");
    }

    @Override
    public void onSuccess(Void response) {
        presenter.logger.kibanaApiLogger.postLog(null,
                "Check in time send",
                "Information");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {

    }
}
