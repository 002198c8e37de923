/*
 * Metric map with key PaymentMethodCreationSuccessSpreedly set to 1, logged once the card token
 * arrives.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class SpreedlySuccessMetric extends HashMap<String, Integer> {

    private final SpreedlyTokenCallback callback;

    public SpreedlySuccessMetric(SpreedlyTokenCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationSuccessSpreedly", 1);
    }
}
