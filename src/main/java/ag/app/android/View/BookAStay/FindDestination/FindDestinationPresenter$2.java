package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.PredictionCoordinatesResponse;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.Model.Response.ServerErrorResponse;

import com.google.android.gms.maps.model.LatLng;

/**
 * Completes a place search once the centre coordinates arrive.
 */
public class FindDestinationPresenter$2 extends ApiCallback {
    public final FindDestinationPresenter this$0;
    public final LocationSearchPlace val$locationSearchPlace;

    public FindDestinationPresenter$2(FindDestinationPresenter this$0, LocationSearchPlace locationSearchPlace) {
        this.this$0 = this$0;
        val$locationSearchPlace = locationSearchPlace;
    }

    @Override
    public void onSuccess(Object o) {
        PredictionCoordinatesResponse response = (PredictionCoordinatesResponse) o;
        if (this$0.isViewAttached()) {
            // Writes the coordinates into the caller's LocationSearchPlace object before handing
            // it to the view.
            val$locationSearchPlace.setLatLng(new LatLng(response.getCenterLatitude(), response.getCenterLongitude()));
            this$0.getView().fireSearchEvent(val$locationSearchPlace);
        }
    }

    /**
     * Failures are ignored here: no search fires, and nothing is shown or logged.
     */
    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {

    }
}
