/*
 * Handles the reply to the place lookup for the device coordinates. On success it puts the place
 * description in the search field, stores the coordinates on the presenter, switches the saved
 * sort to distance, sets the place as the user's search prediction and starts a search with radius
 * 20. Both failure paths always post a log entry. The view is told of a failure only when it is
 * attached, and for onError only when the device is offline.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;

import ag.app.android.Utils.ScreenHelpers;
import com.google.android.gms.maps.model.LatLng;

public class UserLocationCallback extends ApiCallback<Prediction> {

    private final BookAStayPresenter presenter;
    private final double latitude;
    private final double longitude;

    public UserLocationCallback(BookAStayPresenter presenter, double latitude, double longitude) {
        this.presenter = presenter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onSuccess(Prediction prediction) {
        if (presenter.isViewAttached()) {
            presenter.getView().setSearchFieldText(String.format("%s - %s", presenter.context.getString(R.string.bookAStay_aroundLocation), prediction.getDescription()));
        }
        // Stored before the search so that prepareGetHotelRequest uses these coordinates for the
        // distance sort.
        presenter.userLocation = new LatLng(latitude, longitude);
        ChoosePropertyFilter filter = presenter.db.getFilter();
        // The sort and prediction are saved even when no view is attached; in that case
        // prepareGetHotelRequest does nothing.
        filter.setSortBy("DistanceFromLocation");
        presenter.db.db.putData("Filter", filter);
        Preferences preferences = presenter.preferences;
        BookAStayFilter filterObj = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        filterObj.setPrediction(prediction);
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), filterObj);
        presenter.prepareGetHotelRequest(20, filterObj);
    }

    @Override
    public void onError(ApiError error) {
        // An online failure shows nothing to the view and does not hide loading; only the log
        // entry below records it.
        if (!ScreenHelpers.isConnected(presenter.context)) {
            if (presenter.isViewAttached()) {
                presenter.getView().showError(presenter.context.getString(R.string.common_networkNotReachable));
                presenter.getView().hideLoading();
            }
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(error.getDescription());
            presenter.getView().hideLoading();
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: failed getting user location", "Error");
    }
}
