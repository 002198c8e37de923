package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.PredictionResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete callback of the destination search. Handles autocomplete results. Sections appear in
 * the order of the blocks below: places, hotels, organizations, landmarks, transport.
 */
public class FindDestinationPresenterAutoCompleteCallback extends ApiCallback {
    public final FindDestinationPresenter presenter;
    public final String input;
    public final boolean fromSeeMore;

    public FindDestinationPresenterAutoCompleteCallback(FindDestinationPresenter presenter, String input, boolean fromSeeMore) {
        this.presenter = presenter;
        this.input = input;
        this.fromSeeMore = fromSeeMore;
    }

    @Override
    public void onSuccess(Object o) {
        PredictionResponse predictionResponse = (PredictionResponse) o;
        // Results that arrive after the view detaches are dropped, session token included.
        if (presenter.isViewAttached()) {
            presenter.fromUserLocation = false;
            presenter.sessionToken = predictionResponse.getSessionToken();
            List<Prediction> resultList = new ArrayList<>();

            if (!Utils.isCollectionEmpty(predictionResponse.getPlacesPredictions())) {
                resultList.addAll(presenter.PreparePredictionList(predictionResponse.getPlacesPredictions(), Utils.getString(presenter.context, R.string.bookAStay_search_citiesAreas), 3));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getHotelPredictions())) {
                // Each see-more press adds 5 to the limit, so two presses show 3 + 5*2 = 13
                // hotels.
                resultList.addAll(presenter.PreparePredictionList(predictionResponse.getHotelPredictions(), Utils.getString(presenter.context, R.string.bookAStay_search_hotels), (3+(5*presenter.amountSeeMoreHotelsPressed))));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getOrganizationPredictions())){
                resultList.addAll(presenter.PreparePredictionList(predictionResponse.getOrganizationPredictions(), Utils.getString(presenter.context, R.string.bookAStay_search_hotelGroup), (3+(5*presenter.amountSeeMoreOrganizationsPressed))));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getLandmarkPredictions())) {
                resultList.addAll(presenter.PreparePredictionList(predictionResponse.getLandmarkPredictions(), Utils.getString(presenter.context, R.string.bookAStay_search_landmarks), 3));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getTransportPredictions())) {
                resultList.addAll(presenter.PreparePredictionList(predictionResponse.getTransportPredictions(), Utils.getString(presenter.context, R.string.bookAStay_search_airportsStations), 3));
            }
            if (!Utils.isCollectionEmpty(resultList)){
                // A header with an empty title closes the list. It is left out when no section had
                // results.
                resultList.add(resultList.size(), new Prediction("HeaderItemType", ""));
            }

            // Recorded only when a response reaches an attached view.
            presenter.storedValue = input;
            if (!fromSeeMore) {
                presenter.getView().UpdateList(resultList);
            } else {
                presenter.getView().clickedSeeMore(resultList);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // The network message is shown only when isConnected returns false. Other failures show
        // nothing to the user but are still logged.
        if(!ScreenHelpers.isConnected(presenter.context)) {
            if (presenter.isViewAttached()) {
                presenter.getView().ShowError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
            }
        }
        // Logged even when no view is attached.
        presenter.logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().ShowError(response.getMessage());
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
    }
}
