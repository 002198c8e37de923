package ag.app.android.View.Grab.DetermineBookingFragment;

/**
 * Logged when an arrival date is picked in the date sheet; counts as an entered arrival date.
 */
public class ArrivalDateSelectedMetric extends ArrivalDateEnteredMetric {

    public ArrivalDateSelectedMetric(GrabDetermineBookingFragment fragment) {
        super(fragment);
    }
}
