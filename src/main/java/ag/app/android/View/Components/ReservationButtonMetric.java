package ag.app.android.View.Components;

import java.util.HashMap;

/**
 * Metric of a booking card button: counts 1 under the button's analytics breadcrumb.
 */
public class ReservationButtonMetric extends HashMap<String, Integer> {

    public ReservationButtonMetric(ReservationLayout layout, String analyticsBreadcrumb) {
        put(analyticsBreadcrumb, 1);
    }
}
