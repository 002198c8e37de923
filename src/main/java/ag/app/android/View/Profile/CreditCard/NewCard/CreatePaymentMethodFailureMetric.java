/*
 * Metric map with key PaymentBackendCreatePaymentMethodFailure set to 1, logged when the plain
 * payment-method creation fails with an ApiError.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class CreatePaymentMethodFailureMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodCallback callback;

    public CreatePaymentMethodFailureMetric(CreatePaymentMethodCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodFailure", 1);
    }
}
