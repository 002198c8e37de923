/*
 * Reacts to typing in the search field. Below two characters it cancels any pending query and,
 * when an adapter already exists, puts the recent searches back into the list. At two or more
 * characters it restarts a 600 ms timer whose task resets the see-more counters and requests
 * autocomplete for the text. afterTextChanged shows the clear button only while the field is
 * non-empty.
 */
package ag.app.android.View.Grab.SearchFragment;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.FindDestination.AutocompleteSearchAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SearchTextWatcher implements TextWatcher {
    private final GrabSearchFragment fragment;
    private final ImageView clearSearchBtn;
    /**
     * Replaced on each qualifying keystroke, because a cancelled Timer cannot schedule another
     * task.
     */
    private Timer timer;

    public SearchTextWatcher(GrabSearchFragment fragment, ImageView clearSearchBtn) {
        this.fragment = fragment;
        this.clearSearchBtn = clearSearchBtn;
        timer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        if(text.length() < 2){
            // Drops a query still waiting on its delay; a request that was already sent is not
            // affected.
            timer.cancel();
            ArrayList<Prediction> recentSearches = fragment.presenter.getRecentSearches();
            // Recent searches are shown here only when an adapter exists; before the first result
            // set the list is left as it is.
            if (!Utils.isCollectionEmpty(recentSearches) && fragment.autocompleteSearchAdapter != null) {
                for (Prediction prediction : recentSearches) {
                    prediction.setItemType("");
                    prediction.setRecent(true);
                }

                recentSearches.get(0).setItemType("LeadingItemType"); // add the leading item
                recentSearches.add(0, new Prediction("HeaderItemType", Utils.getString(fragment.getContext(), R.string.bookAStay_recentSearches)));
                recentSearches.add(recentSearches.size(), new Prediction("HeaderItemType", ""));

                if (recentSearches.size() > 0) {
                    AutocompleteSearchAdapter adapter = fragment.autocompleteSearchAdapter;
                    adapter.locationSearchList = recentSearches;
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (!text.toString().equals("") && text.length() >= 2) {

            // Each keystroke restarts the 600 ms wait, so a request goes out only after a pause in
            // typing; the task runs on the timer's own background thread.
            timer.cancel();
            timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            GrabSearchPresenter presenter = fragment.presenter;
                            // Resetting the counters makes a new query start again with three rows
                            // per category.
                            presenter.amountSeeMoreOrganizationsPressed = 0;
                            presenter.amountSeeMoreHotelsPressed = 0;
                            presenter.getAutoComplete(text.toString(), false);
                        }
                    },
                    600);
        } else {
            Log.e("", "NOT CONNECTED");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearSearchBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
