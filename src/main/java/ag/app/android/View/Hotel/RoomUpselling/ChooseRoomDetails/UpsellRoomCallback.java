/*
 * Handles the result of the upsell request sent when the guest confirms a room. Success moves
 * check-in forward through chooseRoomCompleted. Both kinds of failure show an error only while the
 * screen is attached, but they are logged in every case.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;

public class UpsellRoomCallback extends ApiCallback<Void> {
    public final ChooseRoomDetailsPresenter presenter;

    public UpsellRoomCallback(ChooseRoomDetailsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(response.getDescription());
        }

        // Logged even after the view has gone, so a failed upsell is still recorded once the
        // screen is closed.
        this.presenter.logger.logE("Failed upselling room: " + response.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            // The user sees only a generic try-again message, and the error details go to
            // ApiErrorLogger.
            this.presenter.getView().showError(this.presenter.context.getString(R.string.common_tryAgainLater));
        }

        AGLogger logger = this.presenter.logger;
        ApiErrorLogger.log(error,
                new StringBuilder("Failed upselling room: "), logger);
    }

    @Override
    public void onSuccess(Void result) {
        if (this.presenter.isViewAttached()) {
            // Nothing is cleared here, so the loading button state stays until the host moves on
            // to its next step.
            this.presenter.getView().chooseRoomCompleted();
        }

    }
}
