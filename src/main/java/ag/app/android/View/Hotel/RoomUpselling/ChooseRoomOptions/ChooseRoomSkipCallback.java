/*
 * Handles the reply to a skip-room request. On success the attached view records a skipped journey
 * and completes the choose-room step. A transport error shows a generic snackbar, and a server
 * error shows its description. Every branch does nothing once the view is detached.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class ChooseRoomSkipCallback extends ApiCallback<Void> {

    public final ChooseRoomOptionsPresenter presenter;

    public ChooseRoomSkipCallback(ChooseRoomOptionsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void data) {
        if (presenter.isViewAttached()) {
            // The journey type is sent before chooseRoomCompleted advances the check-in step.
            presenter.getView().updateJourney("SkippedChooseRoom");
            presenter.getView().chooseRoomCompleted();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            Utils.showErrorSnackbar(presenter.context, Utils.getString(presenter.context, R.string.common_generalErrorMessage));
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(errorResponse.getDescription());
        }
    }
}
