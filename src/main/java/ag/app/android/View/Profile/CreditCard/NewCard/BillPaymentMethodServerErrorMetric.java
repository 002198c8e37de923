/*
 * Metric map logged on a custom server error from the bill-linked creation, sharing its key and
 * count of 1 with the plain path's failures.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class BillPaymentMethodServerErrorMetric extends HashMap<String, Integer> {

    private final CreatePaymentMethodFromBillCallback callback;

    public BillPaymentMethodServerErrorMetric(CreatePaymentMethodFromBillCallback callback) {
        this.callback = callback;

        put("PaymentBackendCreatePaymentMethodFailure", 1);
    }
}
