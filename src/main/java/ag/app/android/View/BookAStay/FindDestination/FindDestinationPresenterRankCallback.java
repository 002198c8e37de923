package ag.app.android.View.BookAStay.FindDestination;

/**
 * Search rank callback of the destination search; the handling is FindDestinationPresenter$3's.
 */
public class FindDestinationPresenterRankCallback extends FindDestinationPresenter$3 {

    public FindDestinationPresenterRankCallback(FindDestinationPresenter presenter) {
        super(presenter);
    }
}
