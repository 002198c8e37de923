package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * Carries the guest key presenter to the delayed reset after an unlock attempt
 * (DeferredRunnable), which shows the activate-key screen again while a
 * view is attached.
 */
public class GuestKeyResetHolder {
    public final GuestKeyPresenter presenter;

    public GuestKeyResetHolder(GuestKeyPresenter presenter) {
        this.presenter = presenter;
    }
}
