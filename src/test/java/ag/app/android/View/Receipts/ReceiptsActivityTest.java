package ag.app.android.View.Receipts;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.BackendTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragmentTest;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptListFragment;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptsAdapter;

public class ReceiptsActivityTest extends BackendTest {

    @Test
    public void listsThePaidRestaurantBillAndOpensItsReceipt() {
        ReceiptFragmentTest.paidBill();

        ReceiptsActivity receipts = Robolectric.buildActivity(ReceiptsActivity.class).setup().get(); // Profile > Receipts
        ReceiptListFragment list = LockerActivityTest.top(receipts, ReceiptListFragment.class);
        RecyclerView rv = list.getView()
                .findViewById(ag.app.android.R.id.receipt_recycler_view);
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return list.receiptsAdapter != null && list.receiptsAdapter.receipts.size() == 1
                    && rv.findViewHolderForAdapterPosition(0) instanceof ReceiptsAdapter.ReceiptViewHolder;
        });
        assertEquals(245.0, list.receiptsAdapter.receipts.get(0).getTotalAmount(), 0.001);
        ((ReceiptsAdapter.ReceiptViewHolder) rv.findViewHolderForAdapterPosition(0)).receiptItemView.performClick();
        ReceiptFragment receipt = LockerActivityTest.top(receipts, ReceiptFragment.class);
        assertEquals(receipts.receiptFragment, receipt);
    }
}
