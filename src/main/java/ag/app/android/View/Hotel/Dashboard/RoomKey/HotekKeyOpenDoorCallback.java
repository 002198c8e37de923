package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Open-door reply handler: each outcome leads to one view call, made only while a view is attached.
 */
public class HotekKeyOpenDoorCallback extends ApiCallback<HotekKeyUnlockResponse> {
    public final HotekKeyPresenter presenter;

    public HotekKeyOpenDoorCallback(HotekKeyPresenter presenter) {
        this.presenter = presenter;
    }

    public void onCustomServerError(ServerErrorResponse response) {
        // Server errors are logged even when no view is attached.
        this.presenter.logger.logE(response.getDescription());
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().onDoorUnlockFailed();
        }
    }

    public void onError(ApiError t) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().onDoorUnlockFailed();
        }
    }

    public void onSuccess(HotekKeyUnlockResponse response) {
        if (this.presenter.isViewAttached()) {
            // A delivered reply can still report failure, which shows the same failed state as a
            // network error.
            if (response.isSuccess()) {
                this.presenter.getView().onDoorUnlocked();
            } else {
                this.presenter.getView().onDoorUnlockFailed();
            }
        }
    }
}
