package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

/**
 * The finish-check-in tap metric ("DidTapFinishCheckInFlow"), as CheckInCompleteFragment$2 holds it.
 */
public class CheckInCompleteFragment2 extends CheckInCompleteFragment$2 {
    public CheckInCompleteFragment2(CheckInCompleteFragment fragment) {
        super(fragment);
    }
}
