package ag.app.android.View.Payment.PayFragment;

import java.util.HashMap;

/**
 * Metric map for the MenuCard pay tap: the MenuCard bill total paid while the user is checked in
 * or pre-checked in, as MenuPayDuringStayMetric holds it.
 */
public class PaymentFragment$2 extends HashMap<String, Integer> {

    public PaymentFragment$2(PaymentFragment fragment) {
        super(new MenuPayDuringStayMetric(fragment));
    }
}
