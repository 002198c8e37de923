package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.R$style;
import com.google.android.gms.maps.model.LatLng;

/**
 * Handles the prediction returned for the user's current position.
 */
public class FindDestinationPresenter$4 extends ApiCallback {
    public final FindDestinationPresenter this$0;
    public final double val$latitude;
    public final double val$longitude;

    public FindDestinationPresenter$4(FindDestinationPresenter this$0, double latitude, double longitude) {
        this.this$0 = this$0;
        val$latitude = latitude;
        val$longitude = longitude;
    }

    @Override
    public void onSuccess(Object o) {
        Prediction model = (Prediction) o;
        if(this$0.isViewAttached()) {
            // Set before prepareSearch runs. The next autocomplete success in
            // FindDestinationPresenter$1 clears it again.
            this$0.fromUserLocation = true;
            if(this$0.getView() != null){
                // The LatLng is built from the captured coordinates, not from the response.
                this$0.getView().prepareSearch(model, new LatLng(val$latitude, val$longitude));
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if(!R$style.isConnected(this$0.context)) {
            if (this$0.isViewAttached()) {
                this$0.getView().ShowError(Utils.getString(this$0.context, R.string.common_networkNotReachable));
            }
        } else{
            // When online, a failure shows a snackbar through the context even if no view is
            // attached.
            Utils.showErrorSnackbar(this$0.context, Utils.getString(this$0.context, R.string.common_generalErrorMessage));
            if (this$0.isViewAttached()) {
                this$0.getView().hideLoading();
            }
        }
        // Logged in every failure case, online or offline.
        this$0.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this$0.isViewAttached()) {
            this$0.getView().ShowError(response.getMessage());
        }
        this$0.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }
}
