package ag.app.android.View.Payment.PayFragment;

import java.util.HashMap;

/**
 * Metric map for the MenuCard pay tap: the MenuCard bill total paid outside a stay, as
 * MenuPayNotDuringStayMetric holds it.
 */
public class PaymentFragment$3 extends HashMap<String, Integer> {

    public PaymentFragment$3(PaymentFragment fragment) {
        super(new MenuPayNotDuringStayMetric(fragment));
    }
}
