/*
 * Metric map with key PaymentBackendCreatePaymentMethodSuccess set to 1, logged after the plain
 * payment-method creation succeeds.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class CreatePaymentMethodSuccessMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodCallback callback;

    public CreatePaymentMethodSuccessMetric(CreatePaymentMethodCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodSuccess", 1);
    }
}
