package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;
import com.google.android.gms.maps.model.LatLng;

/**
 * Around-location callback of the destination search. Handles the prediction returned for the
 * user's current position.
 */
public class FindDestinationPresenterAroundLocationCallback extends ApiCallback {
    public final FindDestinationPresenter presenter;
    public final double latitude;
    public final double longitude;

    public FindDestinationPresenterAroundLocationCallback(FindDestinationPresenter presenter, double latitude, double longitude) {
        this.presenter = presenter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onSuccess(Object o) {
        Prediction model = (Prediction) o;
        if(presenter.isViewAttached()) {
            // Set before prepareSearch runs. The next autocomplete success in
            // FindDestinationPresenterAutoCompleteCallback clears it again.
            presenter.fromUserLocation = true;
            if(presenter.getView() != null){
                // The LatLng is built from the captured coordinates, not from the response.
                presenter.getView().prepareSearch(model, new LatLng(latitude, longitude));
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if(!ScreenHelpers.isConnected(presenter.context)) {
            if (presenter.isViewAttached()) {
                presenter.getView().ShowError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
            }
        } else{
            // When online, a failure shows a snackbar through the context even if no view is
            // attached.
            Utils.showErrorSnackbar(presenter.context, Utils.getString(presenter.context, R.string.common_generalErrorMessage));
            if (presenter.isViewAttached()) {
                presenter.getView().hideLoading();
            }
        }
        // Logged in every failure case, online or offline.
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().ShowError(response.getMessage());
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }
}
