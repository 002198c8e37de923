package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import java.util.HashMap;

/**
 * Metric payload recorded once when the PMS number check fails.
 */
public class EnterBookingNumberPresenter$1$2 extends HashMap<String, Integer> {

    public final EnterBookingNumberPresenter$1 this$1;

    public EnterBookingNumberPresenter$1$2(EnterBookingNumberPresenter$1 callback) {
        super();
        this$1 = callback;
        put("GrabComparePMSNumberFailed", Integer.valueOf(1));
    }
}
