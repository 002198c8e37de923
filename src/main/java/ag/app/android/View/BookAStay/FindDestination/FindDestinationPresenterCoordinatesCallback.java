package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Model.Map.LocationSearchPlace;

/**
 * Coordinates callback of the destination search; the handling is FindDestinationPresenter$2's.
 */
public class FindDestinationPresenterCoordinatesCallback extends FindDestinationPresenter$2 {

    public FindDestinationPresenterCoordinatesCallback(FindDestinationPresenter presenter, LocationSearchPlace place) {
        super(presenter, place);
    }
}
