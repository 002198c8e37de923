/* Stand-in for the TELMEREX mobile SDK's CardJsonMapper (not served): a stored card as it is
 * exported; the stored JSON already has that form, so it is copied. */
package com.telmerex.mobile.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardJsonMapper {

    private CardJsonMapper() {
    }

    public static JSONObject mapCard(JSONObject card) throws JSONException {
        return new JSONObject(card.toString());
    }
}
