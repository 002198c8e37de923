package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Logged when a departure date is picked in the date sheet; counts as an entered departure date.
 */
public class DepartureDateSelectedMetric extends DepartureDateEnteredMetric {

    public DepartureDateSelectedMetric(GrabDetermineBookingFragment fragment) {
        super(fragment);
    }
}
