/*
 * Single-entry metric map logged once when the see-menu button is tapped.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import java.util.HashMap;

class SeeMenuMetric extends HashMap<String, Integer> {

    public SeeMenuMetric() {
        put("DidTapSeeMenuFromMenuCard", 1);
    }
}
