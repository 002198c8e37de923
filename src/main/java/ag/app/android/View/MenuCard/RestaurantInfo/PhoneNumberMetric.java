/*
 * Single-entry metric map, logged once each time the shown restaurant phone number is tapped.
 */
package ag.app.android.View.MenuCard.RestaurantInfo;

import java.util.HashMap;

class PhoneNumberMetric extends HashMap<String, Integer> {

    public PhoneNumberMetric() {
        put("DidTapRestaurantPhoneNumberFromMenuCard", 1);
    }
}
