package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Search rank callback of the destination search, for posting the search rank. A successful post
 * needs no action.
 */
public class FindDestinationPresenterRankCallback extends ApiCallback {
    public final FindDestinationPresenter presenter;

    public FindDestinationPresenterRankCallback(FindDestinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onError(ApiError error){
        // A failed call is only logged, and the user sees nothing.
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: Failed to post search rank", "Error");

    }

    @Override
    public void onCustomServerError(ServerErrorResponse response){
        // Server-side errors do show their message, but only when a view is attached.
        if (presenter.isViewAttached()) {
            presenter.getView().ShowError(response.getMessage());
        }
        presenter.logger.kibanaApiLogger.postLog(null, "Book a stay search: Failed to post search rank", "Error");

    }
}
