package ag.app.android.View.Hotel.MyBookings;

/**
 * Result of setting the booking's journey state during check-out, handled as
 * UpdateJourneyStateCallback: only logged, nothing waits on it.
 */
public class CheckOutUpdateCallback extends UpdateJourneyStateCallback {
    public CheckOutUpdateCallback(CheckOutPresenter presenter, String newJourney) {
        super(presenter, newJourney);
    }
}
