/*
 * Callbacks through which the presenter and the location callback return results and loading state
 * to the screen, plus inherited error display.
 */
package ag.app.android.View.Grab.SearchFragment;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.mvp.View;

import java.util.List;

public interface GrabSearchView extends View, ag.app.android.View.GenericInterfaces.Error {

    void updatedSearchResults(List<Prediction> newResults);

    void clickedSeeMore(List<Prediction> newResults);

    void searchForHotels(Prediction hotel);

    void hideLoading();
}
