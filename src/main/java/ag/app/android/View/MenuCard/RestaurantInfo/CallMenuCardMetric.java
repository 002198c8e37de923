/*
 * Single-entry metric map, counting one tap on the fragment's need-help call layout.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import java.util.HashMap;

class CallMenuCardMetric extends HashMap<String, Integer> {

    public CallMenuCardMetric() {
        put("DidTapCallMenuCardButton", 1);
    }
}
