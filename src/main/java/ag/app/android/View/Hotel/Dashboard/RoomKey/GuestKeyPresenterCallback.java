package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * Carries the guest key presenter to BaseActivityRunnable, whose branch for it shows the
 * activate-key screen again.
 */
public class GuestKeyPresenterCallback {
    public final GuestKeyPresenter presenter;

    public GuestKeyPresenterCallback(GuestKeyPresenter presenter) {
        this.presenter = presenter;
    }
}
