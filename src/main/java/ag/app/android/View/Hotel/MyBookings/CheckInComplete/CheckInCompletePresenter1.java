package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

/**
 * The confirm-arrival-time metric ("ConfirmCheckinTime"), as CheckInCompletePresenter$1 holds it.
 */
public class CheckInCompletePresenter1 extends CheckInCompletePresenter$1 {
    public CheckInCompletePresenter1(CheckInCompletePresenter presenter) {
        super(presenter);
    }
}
