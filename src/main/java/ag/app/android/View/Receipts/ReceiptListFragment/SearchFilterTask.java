package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Service.FetchHotelsServiceRunnable;

import java.util.TimerTask;

/**
 * Filters the receipts by the search text once typing pauses. TimerTask runs on the timer's own
 * thread, so the filter (FetchHotelsServiceRunnable) is posted to the UI thread.
 */
public class SearchFilterTask extends TimerTask {
    public final SearchTextWatcher<ReceiptListFragment> this$1;
    public final CharSequence val$charSequence;

    public SearchFilterTask(SearchTextWatcher<ReceiptListFragment> watcher, CharSequence charSequence) {
        this.this$1 = watcher;
        this.val$charSequence = charSequence;
    }

    @Override
    public void run() {
        // The screen may have been left while the timer waited; then there is nothing to filter.
        if (!this$1.this$0.isAdded()) return;
        this$1.this$0.getActivity().runOnUiThread(new FetchHotelsServiceRunnable(this, val$charSequence));
    }
}
