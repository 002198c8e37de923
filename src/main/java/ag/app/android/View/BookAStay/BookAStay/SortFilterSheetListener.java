package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.View.Components.SortFilterSheetFragment;

/**
 * Listener of the sort and filter sheet opened from the hotel list; the shared click listener builds
 * the same one. The sheet enables the list's filter layout again through fragment when it closes.
 */
public class SortFilterSheetListener implements SortFilterSheetFragment.ISortAndSheetFragment {
    public final BookAStayFragment fragment;

    public SortFilterSheetListener(BookAStayFragment fragment) {
        this.fragment = fragment;
    }
}
