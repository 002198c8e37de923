package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Result of adding a booking that was not found to the user's trips by hand.
 */
public class DetermineBookingFragmentPresenter$5 extends FakeBookingCallback {

    public DetermineBookingFragmentPresenter$5(DetermineBookingFragmentPresenter presenter) {
        super(presenter);
    }
}
