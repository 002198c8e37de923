package ag.app.android.View.BookAStay.FindDestination;

/**
 * Around-location callback of the destination search; the handling is FindDestinationPresenter$4's.
 */
public class FindDestinationPresenterAroundLocationCallback extends FindDestinationPresenter$4 {

    public FindDestinationPresenterAroundLocationCallback(FindDestinationPresenter presenter, double latitude, double longitude) {
        super(presenter, latitude, longitude);
    }
}
