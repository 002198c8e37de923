package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.View.Components.SortFilterSheetFragment;

/**
 * Listener of the sort and filter sheet opened from the hotel list. The sheet enables the list's
 * filter layout again through this$0 when it closes.
 */
public class BookAStayFragment$9 implements SortFilterSheetFragment.ISortAndSheetFragment {
    public final BookAStayFragment this$0;

    public BookAStayFragment$9(BookAStayFragment this$0) {
        this.this$0 = this$0;
    }
}
