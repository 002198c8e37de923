package ag.app.android.View.Payment.ReceiptFragment;

import java.util.HashMap;

/**
 * Metric map holding one entry, the call-menu-card tap, counted as 1.
 */
public class ReceiptFragment$1 extends HashMap<String, Integer> {

    public final ReceiptFragment receiptFragment;

    public ReceiptFragment$1(ReceiptFragment fragment) {
        super();
        receiptFragment = fragment;
        put("DidTapCallMenuCardButton", 1);
    }
}
