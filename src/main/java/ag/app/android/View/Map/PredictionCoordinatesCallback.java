/*
 * Chooses where the map is centred after a prediction-coordinates request. A response centres the
 * map on its centre point; a null response starts GPS only when fine location permission is
 * already granted, and otherwise does nothing. Both error paths centre the map on the presenter's
 * userLocation, with onError also logging. Every view call is skipped when no view is attached.
 */
package ag.app.android.View.Map;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.PredictionCoordinatesResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

public class PredictionCoordinatesCallback extends ApiCallback {
	private final MapPresenter presenter;

	public PredictionCoordinatesCallback(MapPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onCustomServerError(ServerErrorResponse error) {
		if (presenter.isViewAttached())
			presenter.getView().zoomToPosition(presenter.userLocation);
	}

	@Override
	public void onError(ApiError apiError) {
		// Logged under the presenter's tag with an empty message and the error attached.
		Log.e(presenter.TAG, "", apiError);
		if (presenter.isViewAttached())
			presenter.getView().zoomToPosition(presenter.userLocation);
	}

	@Override
	public void onSuccess(Object coordinatesResponse) {
		PredictionCoordinatesResponse response = (PredictionCoordinatesResponse) coordinatesResponse;
		if (presenter.isViewAttached()) {
			if (response != null) {
				presenter.getView().zoomToPosition(new LatLng(response.getCenterLatitude(), response.getCenterLongitude()));
			} else {
				// gps
				if (ContextCompat.checkSelfPermission(presenter.context, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					presenter.getView().startGPS();
				}
			}
		}
	}
}
