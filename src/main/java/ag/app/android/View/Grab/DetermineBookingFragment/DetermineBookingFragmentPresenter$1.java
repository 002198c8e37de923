package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Metric logged when the grab flow starts for an AeroGuest-ready hotel.
 */
public class DetermineBookingFragmentPresenter$1 extends AGReadyHotelSelectedMetrics {

    public DetermineBookingFragmentPresenter$1(DetermineBookingFragmentPresenter presenter) {
        super(presenter);
    }
}
