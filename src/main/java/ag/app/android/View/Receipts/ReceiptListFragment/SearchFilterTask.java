package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Service.FetchHotelsServiceRunnable;

import java.util.TimerTask;

/**
 * Filters the receipts by the search text once typing pauses. TimerTask runs on the timer's own
 * thread, so the filter (FetchHotelsServiceRunnable) is posted to the UI thread.
 */
public class SearchFilterTask extends TimerTask {
    public final SearchTextWatcher<ReceiptListFragment> watcher;
    public final CharSequence charSequence;

    public SearchFilterTask(SearchTextWatcher<ReceiptListFragment> watcher, CharSequence charSequence) {
        this.watcher = watcher;
        this.charSequence = charSequence;
    }

    @Override
    public void run() {
        // The screen may have been left while the timer waited; then there is nothing to filter.
        if (!watcher.fragment.isAdded()) return;
        watcher.fragment.getActivity().runOnUiThread(new FetchHotelsServiceRunnable(this, charSequence));
    }
}
