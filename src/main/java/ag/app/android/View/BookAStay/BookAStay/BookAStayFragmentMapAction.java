package ag.app.android.View.BookAStay.BookAStay;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on the map button of the hotel list.
 */
public class BookAStayFragmentMapAction extends HashMap<String, Integer> {

    private final BookAStayFragment owner;

    public BookAStayFragmentMapAction(final BookAStayFragment owner) {
        this.owner = owner;
        put("BookAStayUserTappedMap", 1);
    }
}
