package apdu;

import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;

/**
 * Runs after the door-unlocked animation of the Hotek key screen: its unlock button stops loading.
 */
public final class UnlockDoneRunnable implements Runnable {
    private final HotekKeyFragment fragment;

    public UnlockDoneRunnable(HotekKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading();
    }
}
