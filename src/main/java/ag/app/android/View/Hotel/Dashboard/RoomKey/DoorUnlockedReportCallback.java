package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

/**
 * Result of the door-unlocked report. Nothing waits for it: success is logged and failures are
 * logged under the presenter's tag.
 */
public class DoorUnlockedReportCallback extends ApiCallback<Void> {
    public final AssaAbloyKeyPresenter presenter;

    public DoorUnlockedReportCallback(AssaAbloyKeyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void result) {
        this.presenter.logger.logI("Door unlocked reported");
    }

    @Override
    public void onError(ApiError error) {
        Log.e(this.presenter.TAG, "", error);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        Log.e(this.presenter.TAG, "", serverErrorResponse);
    }
}
