package ag.app.android.View.Receipts.ReceiptListFragment;

import android.text.TextWatcher;

/**
 * The receipt search field's watcher; this$0 is the list fragment whose receipts it filters.
 */
public abstract class ReceiptListFragment$1 implements TextWatcher {
    public final ReceiptListFragment this$0;

    public ReceiptListFragment$1(ReceiptListFragment fragment) {
        this.this$0 = fragment;
    }
}
