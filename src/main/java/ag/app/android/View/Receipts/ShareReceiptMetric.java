package ag.app.android.View.Receipts;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on share in the receipts screen.
 */
public class ShareReceiptMetric extends HashMap<String, Integer> {

    private final ReceiptsActivity owner;

    public ShareReceiptMetric(final ReceiptsActivity owner) {
        this.owner = owner;
        put("DidTapShareReceipt", 1);
    }
}
