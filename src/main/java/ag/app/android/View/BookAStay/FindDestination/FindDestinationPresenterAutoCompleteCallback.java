package ag.app.android.View.BookAStay.FindDestination;

/**
 * Autocomplete callback of the destination search; the handling is FindDestinationPresenter$1's.
 */
public class FindDestinationPresenterAutoCompleteCallback extends FindDestinationPresenter$1 {

    public FindDestinationPresenterAutoCompleteCallback(FindDestinationPresenter presenter, String input, boolean fromSeeMore) {
        super(presenter, input, fromSeeMore);
    }
}
