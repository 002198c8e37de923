package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.PredictionResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.R$style;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles autocomplete results. Sections appear in the order of the blocks below: places, hotels,
 * organizations, landmarks, transport.
 */
public class FindDestinationPresenter$1 extends ApiCallback {
    public final FindDestinationPresenter this$0;
    public final String val$input;
    public final boolean val$fromSeeMore;

    public FindDestinationPresenter$1(FindDestinationPresenter this$0, String input, boolean fromSeeMore) {
        this.this$0 = this$0;
        val$input = input;
        val$fromSeeMore = fromSeeMore;
    }

    @Override
    public void onSuccess(Object o) {
        PredictionResponse predictionResponse = (PredictionResponse) o;
        // Results that arrive after the view detaches are dropped, session token included.
        if (this$0.isViewAttached()) {
            this$0.fromUserLocation = false;
            this$0.sessionToken = predictionResponse.getSessionToken();
            List<Prediction> resultList = new ArrayList<>();

            if (!Utils.isCollectionEmpty(predictionResponse.getPlacesPredictions())) {
                resultList.addAll(this$0.PreparePredictionList(predictionResponse.getPlacesPredictions(), Utils.getString(this$0.context, R.string.bookAStay_search_citiesAreas), 3));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getHotelPredictions())) {
                // Each see-more press adds 5 to the limit, so two presses show 3 + 5*2 = 13
                // hotels.
                resultList.addAll(this$0.PreparePredictionList(predictionResponse.getHotelPredictions(), Utils.getString(this$0.context, R.string.bookAStay_search_hotels), (3+(5*this$0.amountSeeMoreHotelsPressed))));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getOrganizationPredictions())){
                resultList.addAll(this$0.PreparePredictionList(predictionResponse.getOrganizationPredictions(), Utils.getString(this$0.context, R.string.bookAStay_search_hotelGroup), (3+(5*this$0.amountSeeMoreOrganizationsPressed))));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getLandmarkPredictions())) {
                resultList.addAll(this$0.PreparePredictionList(predictionResponse.getLandmarkPredictions(), Utils.getString(this$0.context, R.string.bookAStay_search_landmarks), 3));
            }
            if (!Utils.isCollectionEmpty(predictionResponse.getTransportPredictions())) {
                resultList.addAll(this$0.PreparePredictionList(predictionResponse.getTransportPredictions(), Utils.getString(this$0.context, R.string.bookAStay_search_airportsStations), 3));
            }
            if (!Utils.isCollectionEmpty(resultList)){
                // A header with an empty title closes the list. It is left out when no section had
                // results.
                resultList.add(resultList.size(), new Prediction("HeaderItemType", ""));
            }

            // Recorded only when a response reaches an attached view.
            this$0.storedValue = val$input;
            if (!val$fromSeeMore) {
                this$0.getView().UpdateList(resultList);
            } else {
                this$0.getView().clickedSeeMore(resultList);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // The network message is shown only when isConnected returns false. Other failures show
        // nothing to the user but are still logged.
        if(!R$style.isConnected(this$0.context)) {
            if (this$0.isViewAttached()) {
                this$0.getView().ShowError(Utils.getString(this$0.context, R.string.common_networkNotReachable));
            }
        }
        // Logged even when no view is attached.
        this$0.logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this$0.isViewAttached()) {
            this$0.getView().ShowError(response.getMessage());
        }
        this$0.logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
    }
}
