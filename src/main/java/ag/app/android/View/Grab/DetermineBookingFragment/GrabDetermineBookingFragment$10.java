package ag.app.android.View.Grab.DetermineBookingFragment;

import java.util.HashMap;

/**
 * Metric map holding one entry, GrabDidVerifyBookingWithPMSNumber, counted as 1.
 */
public class GrabDetermineBookingFragment$10 extends HashMap<String, Integer> {
    public final GrabDetermineBookingFragment this$0;

    public GrabDetermineBookingFragment$10(GrabDetermineBookingFragment fragment) {
        this.this$0 = fragment;
        put("GrabDidVerifyBookingWithPMSNumber", 1);
    }
}
