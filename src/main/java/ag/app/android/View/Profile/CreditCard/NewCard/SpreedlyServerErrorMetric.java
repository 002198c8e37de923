/*
 * Metric map logged on a custom server error while tokenising, using the same failure key and
 * count 1.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class SpreedlyServerErrorMetric extends HashMap<String, Integer> {

    private final SpreedlyTokenCallback callback;

    public SpreedlyServerErrorMetric(SpreedlyTokenCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationFailedSpreedly", 1);
    }
}
