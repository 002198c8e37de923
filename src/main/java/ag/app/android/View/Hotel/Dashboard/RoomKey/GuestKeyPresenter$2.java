package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * Carries the guest key presenter to the delayed reset after an unlock attempt
 * (DeferredRunnable), which shows the activate-key screen again while a
 * view is attached.
 */
public class GuestKeyPresenter$2 {
    public final GuestKeyPresenter this$0;

    public GuestKeyPresenter$2(GuestKeyPresenter guestKeyPresenter) {
        this.this$0 = guestKeyPresenter;
    }
}
