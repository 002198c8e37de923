/*
 * Single-entry metric map, logged once when the location icon is tapped for directions.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import java.util.HashMap;

class GetDirectionsMetric extends HashMap<String, Integer> {

    public GetDirectionsMetric() {
        put("DidTapGetDirectionsFromMenuCard", 1);
    }
}
