package ag.app.android.View.Receipts;

import ag.app.android.Model.Payment.Receipt;

/**
 * Host of the receipts list: a tapped receipt opens in full.
 */
public interface ReceiptsView {
    void showDetailedReceiptInfo(Receipt receipt);
}
