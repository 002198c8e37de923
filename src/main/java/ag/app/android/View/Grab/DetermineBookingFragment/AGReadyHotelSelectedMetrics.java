package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

/**
 * Metric map holding a single GrabDidSelectAGReadyHotel count of 1.
 * Metric logged when the grab flow starts for an AeroGuest-ready hotel.
 */
public class AGReadyHotelSelectedMetrics extends HashMap<String, Integer> {

    private final DetermineBookingFragmentPresenter presenter;

    public AGReadyHotelSelectedMetrics(DetermineBookingFragmentPresenter presenter) {
        this.presenter = presenter;
        put("GrabDidSelectAGReadyHotel", 1);
    }
}
