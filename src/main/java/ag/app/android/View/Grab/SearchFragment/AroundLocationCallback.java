/*
 * Handles the reply to the around-location lookup that the fragment's location button starts. On
 * success, and only while the view is attached, it writes the device coordinates it was built with
 * onto the returned prediction. It then hands that prediction to the view's searchForHotels, which
 * the fragment treats like a tapped place. Both failure paths show the general error snackbar,
 * give the button back through hideLoading when the view is attached, and post an error log entry.
 */
package ag.app.android.View.Grab.SearchFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;

public class AroundLocationCallback extends ApiCallback<Prediction> {
    /**
     * The coordinates sent with the request, kept here so the successful result can be tagged with
     * them.
     */
    private final GrabSearchPresenter presenter;
    private final double latitude;
    private final double longitude;

    public AroundLocationCallback(GrabSearchPresenter presenter, double latitude, double longitude) {
        this.presenter = presenter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        // A server error is logged and reported to the user with the general error message, and
        // the location button is given back.
        Context context = presenter.context;
        Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }

    /**
     * A transport-level failure is handled the same way as a server error, so the user sees no
     * difference between the two.
     */
    @Override
    public void onError(ApiError error) {
        Context context = presenter.context;
        Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }

    @Override
    public void onSuccess(Prediction prediction) {
        if (presenter.isViewAttached()) {
            // If the view has detached, a late result is dropped and the prediction is left
            // unchanged.
            prediction.setUserLat(latitude);
            prediction.setUserLng(longitude);
            presenter.getView().searchForHotels(prediction);
        }
    }
}
