package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.PredictionCoordinatesResponse;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.Model.Response.ServerErrorResponse;

import com.google.android.gms.maps.model.LatLng;

/**
 * Coordinates callback of the destination search. Completes a place search once the centre
 * coordinates arrive.
 */
public class FindDestinationPresenterCoordinatesCallback extends ApiCallback {
    public final FindDestinationPresenter presenter;
    public final LocationSearchPlace locationSearchPlace;

    public FindDestinationPresenterCoordinatesCallback(FindDestinationPresenter presenter, LocationSearchPlace locationSearchPlace) {
        this.presenter = presenter;
        this.locationSearchPlace = locationSearchPlace;
    }

    @Override
    public void onSuccess(Object o) {
        PredictionCoordinatesResponse response = (PredictionCoordinatesResponse) o;
        if (presenter.isViewAttached()) {
            // Writes the coordinates into the caller's LocationSearchPlace object before handing
            // it to the view.
            locationSearchPlace.setLatLng(new LatLng(response.getCenterLatitude(), response.getCenterLongitude()));
            presenter.getView().fireSearchEvent(locationSearchPlace);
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
