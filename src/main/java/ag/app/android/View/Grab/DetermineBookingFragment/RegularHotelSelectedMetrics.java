package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

/**
 * Metric map holding a single GrabDidSelectRegularHotel count of 1.
 * Metric logged when the grab flow starts for a hotel that is not AeroGuest-ready.
 */
public class RegularHotelSelectedMetrics extends HashMap<String, Integer> {

    private final DetermineBookingFragmentPresenter presenter;

    public RegularHotelSelectedMetrics(DetermineBookingFragmentPresenter presenter) {
        this.presenter = presenter;
        put("GrabDidSelectRegularHotel", 1);
    }
}
