/*
 * A one-entry map from a receipt metric name to the count 1, which ReceiptFragment passes to its
 * logger; it also keeps the fragment and the name.
 */
package ag.app.android.View.Payment.ReceiptFragment;

import java.util.HashMap;

public class PaymentViewedMetric extends HashMap<String, Integer> {

    public final ReceiptFragment receiptFragment;
    public final String finalLoggingMetric;

    public PaymentViewedMetric(ReceiptFragment fragment, String loggingMetric) {
        super();
        receiptFragment = fragment;
        finalLoggingMetric = loggingMetric;
        put(loggingMetric, 1);
    }
}
