/*
 * Metric map with key PaymentBackendCreatePaymentMethodFailure set to 1, logged when the
 * bill-linked payment-method creation fails with an ApiError.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class BillPaymentMethodFailureMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodFromBillCallback callback;

    public BillPaymentMethodFailureMetric(CreatePaymentMethodFromBillCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodFailure", 1);
    }
}
