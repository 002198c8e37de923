/*
 * Handles the answer to a remote door-unlock request for GuestKeyPresenter's view. A successful
 * response reports either an unlocked or a failed door and posts an UnlockDelayRunnable for five
 * seconds later. Request errors and custom server errors both show the same failure message, post
 * an ErrorDismissRunnable for five seconds later, and log the cause. View calls and handlers only
 * run while a view is attached, but logging always happens.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Key.GuestKey.GuestKeyUnlockResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ErrorDismissRunnable;

import android.os.Handler;

import apdu.UnlockDelayRunnable;

public class UnlockDoorCallback extends ApiCallback {

    public final GuestKeyPresenter presenter;

    public UnlockDoorCallback(GuestKeyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        GuestKeyUnlockResponse response = (GuestKeyUnlockResponse) o;

        if (presenter.isViewAttached()) {
            // The unlocked flag in the response decides the outcome, so a successful request can
            // still show the unlock-failed text.
            if (response.isUnlockedDoor()) {
                presenter.getView().doorUnlockedNoBluetooth();
            } else {
                presenter.getView().doorUnlockedErrorNoBluetooth(Utils.getString(presenter.context, R.string.key_unlockFailed));
            }

            new Handler().postDelayed(new UnlockDelayRunnable(this), 5000);
        }
    }

    @Override
    public void onError(ApiError e) {
        showUnlockFailed();
        presenter.logger.logE("Failed unlocking guest key door, cause: " + e.getMessage());
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        // Custom server errors show the same failure message as a request error
        showUnlockFailed();
        presenter.logger.logE("Failed unlocking guest key door, cause: " + serverErrorResponse.getMessage());
    }

    /**
     * The check for an attached view matters because the request can finish after the view has
     * been detached.
     */
    private void showUnlockFailed() {
        if (presenter.isViewAttached()) {
            presenter.getView().doorUnlockedErrorNoBluetooth(Utils.getString(presenter.context, R.string.key_unlockFailed));
            new Handler().postDelayed(new ErrorDismissRunnable(this), 5000);
        }
    }
}
