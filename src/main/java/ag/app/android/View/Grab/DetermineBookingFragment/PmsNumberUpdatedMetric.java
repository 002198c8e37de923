/*
 * Builds a one-entry metric map that records GrabDidUpdateBookingWithPmsNumber with a count of 1,
 * and keeps a reference to the fragment that created it.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

public class PmsNumberUpdatedMetric extends HashMap<String, Integer> {
    private final GrabDetermineBookingFragment fragment;

    public PmsNumberUpdatedMetric(GrabDetermineBookingFragment fragment) {
        this.fragment = fragment;
        put("GrabDidUpdateBookingWithPmsNumber", 1);
    }
}
