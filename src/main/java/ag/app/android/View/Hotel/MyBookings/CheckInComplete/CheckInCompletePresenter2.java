package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

/**
 * Result of sending the chosen arrival time, handled as CheckInCompletePresenter$2 handles it.
 */
public class CheckInCompletePresenter2 extends CheckInCompletePresenter$2 {
    public CheckInCompletePresenter2(CheckInCompletePresenter presenter) {
        super(presenter);
    }
}
