package ag.app.android.View.Hotel.MyBookings.CheckInComplete;

import java.util.HashMap;

/**
 * Event properties with the single flag "ConfirmCheckinTime" set to 1.
 */
public class CheckInCompletePresenter$1 extends HashMap<String, Integer> {
    public final CheckInCompletePresenter presenter;
    public CheckInCompletePresenter$1(CheckInCompletePresenter presenter) {
        this.presenter = presenter;
        put("ConfirmCheckinTime", 1);
    }
}
