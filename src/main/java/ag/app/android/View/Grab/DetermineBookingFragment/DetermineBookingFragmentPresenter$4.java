package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Result of claiming the bookings that were found.
 */
public class DetermineBookingFragmentPresenter$4 extends ClaimBookingCallback {

    public DetermineBookingFragmentPresenter$4(DetermineBookingFragmentPresenter presenter) {
        super(presenter);
    }
}
