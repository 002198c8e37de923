package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Metric logged when the grab flow starts for a hotel that is not AeroGuest-ready.
 */
public class DetermineBookingFragmentPresenter$2 extends RegularHotelSelectedMetrics {

    public DetermineBookingFragmentPresenter$2(DetermineBookingFragmentPresenter presenter) {
        super(presenter);
    }
}
