package ag.app.android.View.Payment.ReceiptFragment;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on the receipt's call button: the call-menu-card tap, counted
 * as 1.
 */
public class CallPhoneMetric extends HashMap<String, Integer> {

    public final ReceiptFragment receiptFragment;

    public CallPhoneMetric(ReceiptFragment fragment) {
        super();
        receiptFragment = fragment;
        put("DidTapCallMenuCardButton", 1);
    }
}
