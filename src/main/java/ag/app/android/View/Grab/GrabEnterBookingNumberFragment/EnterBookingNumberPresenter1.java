package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

/**
 * Result of comparing the typed booking number with the bookings found, sent from the number
 * sheet's confirm button.
 */
public class EnterBookingNumberPresenter1 extends EnterBookingNumberPresenter$1 {

    public EnterBookingNumberPresenter1(EnterBookingNumberPresenter presenter) {
        super(presenter);
    }
}
