package ag.app.android.View.Payment.PayFragment;

import java.util.HashMap;

/**
 * Metric map for the MenuCard pay tap: one confirm-payment tap from MenuCard, as
 * ConfirmPaymentFromMenuCardMetric holds it.
 */
public class PaymentFragment$4 extends HashMap<String, Integer> {

    public PaymentFragment$4(PaymentFragment fragment) {
        super(new ConfirmPaymentFromMenuCardMetric(fragment));
    }
}
