package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Model.Payment.Receipt;

import java.util.Comparator;

public final /* synthetic */ class ReceiptDateComparator implements Comparator {
    public static final /* synthetic */ ReceiptDateComparator INSTANCE = new ReceiptDateComparator();

    private /* synthetic */ ReceiptDateComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Receipt) obj).getDate().compareTo(((Receipt) obj2).getDate());
    }
}
