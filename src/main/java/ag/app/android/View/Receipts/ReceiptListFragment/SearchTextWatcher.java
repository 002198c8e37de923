package ag.app.android.View.Receipts.ReceiptListFragment;

import android.text.TextWatcher;

/**
 * The receipt search field's watcher; this$0 is the list fragment whose receipts it filters.
 * The fragment is typed F because the watcher ReceiptListFragment writes is an inner subclass,
 * whose own compiler-made this$0 would clash with a field of the same erased type.
 */
public abstract class SearchTextWatcher<F> implements TextWatcher {
    public final F this$0;

    public SearchTextWatcher(F fragment) {
        this.this$0 = fragment;
    }
}
