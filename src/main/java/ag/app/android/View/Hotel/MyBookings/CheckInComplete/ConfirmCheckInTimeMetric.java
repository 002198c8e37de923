package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import java.util.HashMap;

/**
 * The confirm-arrival-time metric: event properties with the single flag "ConfirmCheckinTime" set
 * to 1.
 */
public class ConfirmCheckInTimeMetric extends HashMap<String, Integer> {
    public final CheckInCompletePresenter presenter;
    public ConfirmCheckInTimeMetric(CheckInCompletePresenter presenter) {
        this.presenter = presenter;
        put("ConfirmCheckinTime", 1);
    }
}
