package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import java.util.HashMap;

/**
 * The finish-check-in tap metric: event properties with the single flag "DidTapFinishCheckInFlow"
 * set to 1.
 */
public class FinishCheckInFlowMetric extends HashMap<String, Integer> {
    public final CheckInCompleteFragment fragment;
    public FinishCheckInFlowMetric(CheckInCompleteFragment fragment) {
        this.fragment = fragment;
        put("DidTapFinishCheckInFlow", 1);
    }
}
