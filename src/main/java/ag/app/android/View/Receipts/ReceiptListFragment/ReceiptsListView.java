/*
 * Screen contract for the receipt list: beyond the inherited loading and error hooks, it shows a
 * list, an empty state, or one receipt's details.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Model.Payment.Receipt;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface ReceiptsListView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void noReceipts();

    void showDetailedReceiptInfo(Receipt receipt);

    void showReceipts(List<Receipt> list);
}
