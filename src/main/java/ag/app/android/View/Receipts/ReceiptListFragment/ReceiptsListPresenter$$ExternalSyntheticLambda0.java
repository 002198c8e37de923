package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Model.Payment.Receipt;

import java.util.Comparator;

public final /* synthetic */ class ReceiptsListPresenter$$ExternalSyntheticLambda0 implements Comparator {
    public static final /* synthetic */ ReceiptsListPresenter$$ExternalSyntheticLambda0 INSTANCE = new ReceiptsListPresenter$$ExternalSyntheticLambda0();

    private /* synthetic */ ReceiptsListPresenter$$ExternalSyntheticLambda0() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Receipt) obj).getDate().compareTo(((Receipt) obj2).getDate());
    }
}
