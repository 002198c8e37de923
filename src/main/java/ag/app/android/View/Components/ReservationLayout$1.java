package ag.app.android.View.Components;

import java.util.HashMap;

/**
 * Metric of a booking card button: counts 1 under the button's analytics breadcrumb.
 */
public class ReservationLayout$1 extends HashMap<String, Integer> {

    public ReservationLayout$1(ReservationLayout layout, String analyticsBreadcrumb) {
        put(analyticsBreadcrumb, 1);
    }
}
