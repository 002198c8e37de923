package ag.app.android.View.Receipts.ReceiptListFragment;

import android.text.TextWatcher;

/**
 * The receipt search field's watcher; fragment is the list fragment whose receipts it filters.
 * The watcher ReceiptListFragment writes is an inner subclass of it.
 */
public abstract class SearchTextWatcher<F> implements TextWatcher {
    public final F fragment;

    public SearchTextWatcher(F fragment) {
        this.fragment = fragment;
    }
}
