package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import java.util.HashMap;

/**
 * Event properties with the single flag "DidTapFinishCheckInFlow" set to 1.
 */
public class CheckInCompleteFragment$2 extends HashMap<String, Integer> {
    public final CheckInCompleteFragment fragment;
    public CheckInCompleteFragment$2(CheckInCompleteFragment fragment) {
        this.fragment = fragment;
        put("DidTapFinishCheckInFlow", 1);
    }
}
