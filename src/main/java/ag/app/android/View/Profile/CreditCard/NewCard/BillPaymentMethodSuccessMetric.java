/*
 * Metric map with key PaymentBackendCreatePaymentMethodSuccess set to 1, logged after the
 * bill-linked creation succeeds; the plain path logs the same key.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class BillPaymentMethodSuccessMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodFromBillCallback callback;

    public BillPaymentMethodSuccessMetric(CreatePaymentMethodFromBillCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodSuccess", 1);
    }
}
