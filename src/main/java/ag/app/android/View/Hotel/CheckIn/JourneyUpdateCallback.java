/*
 * Only logs the result of a journey type update; the view and the flow are left untouched.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class JourneyUpdateCallback extends ApiCallback<Void> {

    /**
     * Kept solely for the success log line.
     */
    private final String newJourney;

    public JourneyUpdateCallback(CheckInPresenter presenter, String newJourney){
        this.newJourney = newJourney;
    }

    /**
     * Server error responses produce no log, unlike network failures.
     */
    @Override
    public void onCustomServerError(ServerErrorResponse response) {
    }

    @Override
    public void onError(ApiError e) {
        Log.e("CheckInPresenter", String.valueOf(e.getLocalizedMessage()));

    }

    @Override
    public void onSuccess(Void next) {
        Log.d("CheckInPresenter", "Updated state to: " + newJourney);
    }
}
