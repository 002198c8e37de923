/*
 * Builds a one-entry metric map that records GrabDidSkipGrab with a count of 1, and keeps a
 * reference to the fragment that created it.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

public class GrabSkippedGrabMetric extends HashMap<String, Integer> {
    private final GrabDetermineBookingFragment fragment;

    public GrabSkippedGrabMetric(GrabDetermineBookingFragment fragment) {
        this.fragment = fragment;
        put("GrabDidSkipGrab", 1);
    }
}
