/*
 * Metric map logged when the booking number check succeeds: one counter,
 * GrabComparePMSNumberSuccess, set to 1.
 */
package ag.app.android.View.Grab.GrabEnterBookingNumberFragment;

import java.util.HashMap;

public class PmsNumberMatchedMetric extends HashMap<String, Integer> {

    public final CompareBookingNumberCallback callback;

    public PmsNumberMatchedMetric(CompareBookingNumberCallback callback) {
        super();
        this.callback = callback;
        put("GrabComparePMSNumberSuccess", Integer.valueOf(1));
    }
}
