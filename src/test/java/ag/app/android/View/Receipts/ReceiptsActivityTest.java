package ag.app.android.View.Receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.CheckOut.CheckOutActivityTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.MenuCard.MenuCardActivityTest;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragment;
import ag.app.android.View.Payment.ReceiptFragment.ReceiptFragmentTest;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptListFragment;
import ag.app.android.View.Receipts.ReceiptListFragment.ReceiptsAdapter;
import backend.Backend;

public class ReceiptsActivityTest extends BackendTest {

    /** The receipt list of Profile > Receipts, once it shows the one receipt. */
    static ReceiptListFragment listed(ReceiptsActivity receipts) {
        ReceiptListFragment list = LockerActivityTest.top(receipts, ReceiptListFragment.class);
        RecyclerView rv = list.getView()
                .findViewById(ag.app.android.R.id.receipt_recycler_view);
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return list.receiptsAdapter != null && list.receiptsAdapter.receipts.size() == 1
                    && rv.findViewHolderForAdapterPosition(0) instanceof ReceiptsAdapter.ReceiptViewHolder;
        });
        return list;
    }

    /** Taps the listed receipt; returns it opened. */
    static ReceiptFragment tapReceipt(ReceiptsActivity receipts, ReceiptListFragment list) {
        RecyclerView rv = list.getView().findViewById(ag.app.android.R.id.receipt_recycler_view);
        ((ReceiptsAdapter.ReceiptViewHolder) rv.findViewHolderForAdapterPosition(0)).receiptItemView.performClick();
        return LockerActivityTest.top(receipts, ReceiptFragment.class);
    }

    @Test
    public void listsThePaidRestaurantBillAndOpensItsReceipt() {
        ReceiptFragmentTest.paidBill();

        ReceiptsActivity receipts = Robolectric.buildActivity(ReceiptsActivity.class).setup().get(); // Profile > Receipts
        ReceiptListFragment list = listed(receipts);
        assertEquals(245.0, list.receiptsAdapter.receipts.get(0).getTotalAmount(), 0.001);
        assertTrue(shows(list.getView(), "Havnekøkkenet")); // the row names the restaurant
        ReceiptFragment receipt = tapReceipt(receipts, list);
        assertEquals(receipts.receiptFragment, receipt);
        waitUntil(() -> shows(receipt.getView(), "Havnekøkkenet") && shows(receipt.getView(), "Havnegade 12"));
    }

    @Test
    public void opensAndSharesTheReceiptOfTheStayPaidAtCheckOut() {
        MenuCardActivityTest.pay(CheckOutActivityTest.rateStay(CheckOutActivityTest.openCheckOut("4111111111111111")));
        waitUntil(() -> !Backend.records("receipts").isEmpty());

        ReceiptsActivity receipts = Robolectric.buildActivity(ReceiptsActivity.class).setup().get();
        ReceiptFragment receipt = tapReceipt(receipts, listed(receipts));
        waitUntil(() -> shows(receipt.getView(), "AG Harbour Hotel")); // the stay's receipt, from the hotel
        ReceiptFragmentTest.sharesAsImage(receipts, receipts.binding.navBar.binding.rightAction);
    }
}
