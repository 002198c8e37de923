/*
 * Metric map with key PaymentMethodCreationFailedSpreedly set to 1, logged when tokenising fails
 * with an ApiError.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class SpreedlyFailureMetric extends HashMap<String, Integer> {

    private final SpreedlyTokenCallback callback;

    public SpreedlyFailureMetric(SpreedlyTokenCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationFailedSpreedly", 1);
    }
}
