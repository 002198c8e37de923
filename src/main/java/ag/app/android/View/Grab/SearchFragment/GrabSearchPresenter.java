/*
 * Fetches autocomplete predictions and recent searches for the search screen and shapes them into
 * the flat row list the adapter shows. getAutoComplete sends the query with the current session
 * token. On success it keeps the new token and the query, builds each non-empty category through
 * PreparePredictionList, and passes the rows to the view as either a fresh result or a see-more
 * update. The see-more counters, raised by the fragment and reset by the text watcher, widen the
 * hotel and hotel-group sections by five rows per press. getRecentSearches reads the current
 * user's stored list from shared preferences.
 */
package ag.app.android.View.Grab.SearchFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.PredictionResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GrabSearchPresenter extends BasePresenter<GrabSearchView> {

    @Inject
    public BookAStayApi bookAStayApi;
    @Inject
    public Context context;

    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;

    /**
     * Null until the first successful response; each response replaces it, and it is sent with the
     * next query and handed on when a place is chosen.
     */
    public String sessionToken;
    /**
     * Query of the last successful response; see-more sends it again.
     */
    public String storedValue;

    public int amountSeeMoreOrganizationsPressed = 0;
    public int amountSeeMoreHotelsPressed = 0;

    @Inject
    public GrabSearchPresenter() {
    }

    /**
     * Turns one category into rows. Every item is typed Default and the list is cut to nrToShow;
     * only the hotel and hotel-group categories get a show-more row, and only when items were cut.
     * A header row goes first, and the last row is marked leading unless it is the show-more row.
     * Example: 5 hotels with nrToShow 3 give [header, h1, h2, h3, show-more], while 2 landmarks
     * give [header, l1, l2 leading].
     */
    public List<Prediction> PreparePredictionList(List<Prediction> predictions, String groupName, int nrToShow) {
        for (Prediction prediction : predictions) {
            prediction.setItemType("Default");
        }

        if (predictions.size() > nrToShow) {
            predictions = predictions.subList(0, nrToShow);

            if (groupName.equals(Utils.getString(context, R.string.bookAStay_search_hotelGroup))
                    || groupName.equals(Utils.getString(context, R.string.bookAStay_search_hotels))) {
                predictions.add(nrToShow, new Prediction("ShowMoreItemType", groupName));
            }
        }

        predictions.add(0, new Prediction("HeaderItemType", groupName)); // add the group as header item
        // The size check leaves a list that holds only the header unmarked.
        if (predictions.get(predictions.size() - 1).getItemType() != null && !predictions.get(predictions.size() - 1).getItemType().equals("ShowMoreItemType") && predictions.size() > 1) {
            predictions.get(predictions.size() - 1).setItemType("LeadingItemType"); // add the leading item
        }
        return predictions;
    }

    public void getAutoComplete(String value, boolean seeMoreClicked) {
        bookAStayApi.getAutoCompletePrediction(value, sessionToken, "ALL").enqueue(new ApiCallback<PredictionResponse>() {
            @Override
            public void onSuccess(final PredictionResponse response) {
                if (isViewAttached()) {
                    sessionToken = response.getSessionToken();
                    ArrayList<Prediction> predictions = new ArrayList<Prediction>();

                    if (!Utils.isCollectionEmpty(response.getPlacesPredictions())) {
                        predictions.addAll(PreparePredictionList(response.getPlacesPredictions(), Utils.getString(context, R.string.bookAStay_search_citiesAreas), 3));
                    }

                    if (!Utils.isCollectionEmpty(response.getOrganizationPredictions())) {
                        // Example: after two hotel-group see-more presses the limit is 3 + 2 × 5 =
                        // 13 rows.
                        predictions.addAll(PreparePredictionList(response.getOrganizationPredictions(), Utils.getString(context, R.string.bookAStay_search_hotelGroup), (3 + (amountSeeMoreOrganizationsPressed * 5))));
                    }

                    if (!Utils.isCollectionEmpty(response.getHotelPredictions())) {
                        predictions.addAll(PreparePredictionList(response.getHotelPredictions(), Utils.getString(context, R.string.bookAStay_search_hotels), (3 + (amountSeeMoreHotelsPressed * 5))));
                    }

                    if (!Utils.isCollectionEmpty(response.getLandmarkPredictions())) {
                        predictions.addAll(PreparePredictionList(response.getLandmarkPredictions(), Utils.getString(context, R.string.bookAStay_search_landmarks), 3));
                    }

                    if (!Utils.isCollectionEmpty(response.getTransportPredictions())) {
                        predictions.addAll(PreparePredictionList(response.getTransportPredictions(), Utils.getString(context, R.string.bookAStay_search_airportsStations), 3));
                    }

                    // The closing empty header is added only when some category had results, so an
                    // empty response gives the view an empty list.
                    if (!Utils.isCollectionEmpty(predictions)) {
                        predictions.add(predictions.size(), new Prediction("HeaderItemType", ""));
                    }

                    // Set only on success, so see-more always repeats the last query that got a
                    // response.
                    storedValue = value;
                    if (!seeMoreClicked) {
                        getView().updatedSearchResults(predictions);
                    } else {
                        getView().clickedSeeMore(predictions);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Failures are only logged; the view keeps whatever list it already shows.
                logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                logger.kibanaApiLogger.postLog(null, "Find Destination Presenter: Failed to get autocomplete predictions", "Error");
            }
        });
    }

    /**
     * Returns a new modifiable list on each call, empty when nothing is stored, so callers can
     * insert header rows into it.
     */
    public ArrayList<Prediction> getRecentSearches() {
        String userId = preferences.getCurrentUser().getUserId();
        // Stored under a key that includes the user id, so each user has a separate recent-search
        // list.
        String json = preferences.sharedPreferences.getString("GrabSearchedResult" + userId, null);
        Type type = new TypeToken<ArrayList<Prediction>>() {}.getType();
        ArrayList<Prediction> recentSearches = preferences.gson.fromJson(json, type);
        if (json != null) {
            // skip stored entries that have neither an id nor a description
            ArrayList<Prediction> validSearches = new ArrayList<>();
            for (Prediction prediction : recentSearches) {
                if (prediction.getId() == null && prediction.getDescription() == null) {
                    continue;
                }
                validSearches.add(prediction);
            }
            recentSearches = validSearches;
        }
        if (recentSearches != null && recentSearches.size() >= 1) {
            ArrayList<Prediction> recentSearchesFromDb = recentSearches;
            return new ArrayList<Prediction>() {{
                addAll(recentSearchesFromDb);
            }};
        }
        return new ArrayList<>();
    }

}
