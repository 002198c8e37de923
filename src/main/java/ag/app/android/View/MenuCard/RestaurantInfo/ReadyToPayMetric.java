/*
 * Single-entry metric map logged once before the payment screen is opened.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import java.util.HashMap;

class ReadyToPayMetric extends HashMap<String, Integer> {

    public ReadyToPayMetric() {
        put("DidTapReadyToPayFromMenuCard", 1);
    }
}
