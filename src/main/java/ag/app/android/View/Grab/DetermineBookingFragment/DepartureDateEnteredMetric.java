/*
 * Builds a one-entry metric map that records GrabDidEnterDepartureDate with a count of 1, and
 * keeps a reference to the fragment that created it.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

public class DepartureDateEnteredMetric extends HashMap<String, Integer> {
    private final GrabDetermineBookingFragment fragment;

    public DepartureDateEnteredMetric(GrabDetermineBookingFragment fragment) {
        this.fragment = fragment;
        put("GrabDidEnterDepartureDate", 1);
    }
}
