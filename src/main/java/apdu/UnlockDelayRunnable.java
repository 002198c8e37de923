package apdu;

import ag.app.android.View.Hotel.Dashboard.RoomKey.GuestKeyResetHolder;
import ag.app.android.View.Hotel.Dashboard.RoomKey.UnlockDoorCallback;

/**
 * Runs some seconds after a guest key unlock answered: the result makes way for the activate-key
 * screen again, if the key screen is still attached.
 */
public final class UnlockDelayRunnable implements Runnable {
    private final UnlockDoorCallback callback;

    public UnlockDelayRunnable(UnlockDoorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new DeferredRunnable(new GuestKeyResetHolder(callback.presenter)).run();
    }
}
