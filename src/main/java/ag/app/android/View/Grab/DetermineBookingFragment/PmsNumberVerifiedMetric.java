package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

/**
 * Metric map holding one entry, GrabDidVerifyBookingWithPMSNumber, counted as 1.
 */
public class PmsNumberVerifiedMetric extends HashMap<String, Integer> {
    public final GrabDetermineBookingFragment fragment;

    public PmsNumberVerifiedMetric(GrabDetermineBookingFragment fragment) {
        this.fragment = fragment;
        put("GrabDidVerifyBookingWithPMSNumber", 1);
    }
}
