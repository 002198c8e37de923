package ag.app.android.View.BookAStay.BookAStay;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on sort and filter in the hotel list.
 */
public class SortAndFilterSearchMetric extends HashMap<String, Integer> {

    private final BookAStayFragment owner;

    public SortAndFilterSearchMetric(final BookAStayFragment owner) {
        this.owner = owner;
        put("BookAStayUserTappedSortAndFilterSearch", 1);
    }
}
