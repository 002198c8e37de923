package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Callback for posting the search rank. A successful post needs no action.
 */
public class FindDestinationPresenter$3 extends ApiCallback {
    public final FindDestinationPresenter this$0;

    public FindDestinationPresenter$3(FindDestinationPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onError(ApiError error){
        // A failed call is only logged, and the user sees nothing.
        this$0.logger.kibanaApiLogger.postLog(null, "Book a stay search: Failed to post search rank", "Error");

    }

    @Override
    public void onCustomServerError(ServerErrorResponse response){
        // Server-side errors do show their message, but only when a view is attached.
        if (this$0.isViewAttached()) {
            this$0.getView().ShowError(response.getMessage());
        }
        this$0.logger.kibanaApiLogger.postLog(null, "Book a stay search: Failed to post search rank", "Error");

    }
}
