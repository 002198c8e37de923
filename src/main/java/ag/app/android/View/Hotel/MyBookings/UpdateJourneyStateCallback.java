package ag.app.android.View.Hotel.MyBookings;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

/**
 * The callback on the state of the api call regarding the updating of the journey state.
 */
public class UpdateJourneyStateCallback extends ApiCallback<Void> {
    /**
     * Kept only so the success log can name the state that was set.
     */
    private final String newJourney;

    /**
     * Returns a UpdateJourneyStateCallback
     * @param presenter the presenter.
     * @param newJourney the new journey state.
     */
    public UpdateJourneyStateCallback(CheckOutPresenter presenter, String newJourney) {
        this.newJourney = newJourney;
    }

    /**
     * Triggered when a custom error is sent by the server.
     * @param customError the error.
     */
    @Override
    public void onCustomServerError(ServerErrorResponse customError) {
        // no action needed
    }

    /**
     * Regarding a eventual error.
     *
     * @param error the error.
     */
    @Override
    public void onError(ApiError error) {
        // A failure is only logged, and nothing in the check-out flow waits on this call.
        Log.e("CheckoutPresenter", String.valueOf(error.getLocalizedMessage()));
    }

    /**
     * Regarding a successful response
     *
     * @param response the response.
     */
    @Override
    public void onSuccess(Void response) {
        // An empty body is expected here, so only the state name is logged.
        Log.d("CheckoutPresenter", "Updated state to: " + newJourney);
    }
}
