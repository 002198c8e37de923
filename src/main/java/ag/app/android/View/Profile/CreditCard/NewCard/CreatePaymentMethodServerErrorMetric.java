/*
 * Metric map logged on a custom server error from the plain creation, with the same failure key
 * and count 1.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class CreatePaymentMethodServerErrorMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodCallback callback;

    public CreatePaymentMethodServerErrorMetric(CreatePaymentMethodCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodFailure", 1);
    }
}
