/*
 * Metric map logged when the booking number check fails: one counter, GrabComparePMSNumberFailed,
 * set to 1.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import java.util.HashMap;

public class PmsNumberMismatchMetric extends HashMap<String, Integer> {

    public final CompareBookingNumberCallback callback;

    public PmsNumberMismatchMetric(CompareBookingNumberCallback callback) {
        super();
        this.callback = callback;
        put("GrabComparePMSNumberFailed", Integer.valueOf(1));
    }
}
