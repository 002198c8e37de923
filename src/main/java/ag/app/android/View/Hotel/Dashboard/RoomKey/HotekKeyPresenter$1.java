package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Unlock reply handler: each outcome leads to one view call, made only while a view is attached.
 */
public class HotekKeyPresenter$1 extends ApiCallback<HotekKeyUnlockResponse> {
    public final HotekKeyPresenter this$0;

    public HotekKeyPresenter$1(HotekKeyPresenter hotekKeyPresenter) {
        this.this$0 = hotekKeyPresenter;
    }

    public void onCustomServerError(ServerErrorResponse response) {
        // Server errors are logged even when no view is attached.
        this.this$0.logger.logE(response.getDescription());
        if (this.this$0.isViewAttached()) {
            ((HotekKeyView) this.this$0.getView()).onDoorUnlockFailed();
        }
    }

    public void onError(ApiError t) {
        if (this.this$0.isViewAttached()) {
            ((HotekKeyView) this.this$0.getView()).onDoorUnlockFailed();
        }
    }

    public void onSuccess(HotekKeyUnlockResponse response) {
        if (this.this$0.isViewAttached()) {
            // A delivered reply can still report failure, which shows the same failed state as a
            // network error.
            if (response.isSuccess()) {
                ((HotekKeyView) this.this$0.getView()).onDoorUnlocked();
            } else {
                ((HotekKeyView) this.this$0.getView()).onDoorUnlockFailed();
            }
        }
    }
}
