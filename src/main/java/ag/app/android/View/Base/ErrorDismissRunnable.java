package ag.app.android.View.Base;

import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyResetHolder;
import ag.app.android.View.Hotel.Dashboard.RoomKey.UnlockDoorCallback;

import apdu.DeferredRunnable;

/**
 * Runs some seconds after a failed guest key unlock: the error makes way for the activate-key
 * screen again, if the key screen is still attached.
 */
public class ErrorDismissRunnable implements Runnable {
    private final UnlockDoorCallback callback;

    public ErrorDismissRunnable(UnlockDoorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new DeferredRunnable(new GuestKeyResetHolder(callback.presenter)).run();
    }
}
