package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

/**
 * Result of the door-unlocked report. Nothing waits for it: success is logged and failures are
 * logged under the presenter's tag.
 */
public class AssaAbloyKeyPresenter$5 extends ApiCallback<Void> {
    public final AssaAbloyKeyPresenter this$0;

    public AssaAbloyKeyPresenter$5(AssaAbloyKeyPresenter assaAbloyKeyPresenter) {
        this.this$0 = assaAbloyKeyPresenter;
    }

    @Override
    public void onSuccess(Void result) {
        this.this$0.logger.logI("Door unlocked reported");
    }

    @Override
    public void onError(ApiError error) {
        Log.e(this.this$0.TAG, "", error);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        Log.e(this.this$0.TAG, "", serverErrorResponse);
    }
}
