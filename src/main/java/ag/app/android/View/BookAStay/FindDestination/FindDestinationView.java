/*
 * Declares the calls a find-destination screen must support: showing a new suggestion list, an
 * error message, hiding the loading state, expanding a section after "see more", and preparing or
 * firing a search for a chosen place.
 */
package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.mvp.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface FindDestinationView extends View {
    void UpdateList(List<Prediction> predictionList);
    void ShowError(String message);
    void hideLoading();
    void clickedSeeMore(List<Prediction> predictionList);
    void prepareSearch(Prediction model, LatLng latLng);
    void fireSearchEvent(LocationSearchPlace model);
}
