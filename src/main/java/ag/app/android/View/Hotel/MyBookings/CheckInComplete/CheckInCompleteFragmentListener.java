package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

/**
 * Answer to the enable-notifications prompt of the check-in complete screen, handled as
 * CheckInCompleteFragment$1 handles it.
 */
public class CheckInCompleteFragmentListener extends CheckInCompleteFragment$1 {
    public CheckInCompleteFragmentListener(CheckInCompleteFragment fragment) {
        super(fragment);
    }
}
