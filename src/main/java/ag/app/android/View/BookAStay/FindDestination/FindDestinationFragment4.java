package ag.app.android.View.BookAStay.FindDestination;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on the around-location search.
 */
public class FindDestinationFragment4 extends HashMap<String, Integer> {

    private final FindDestinationFragment owner;

    public FindDestinationFragment4(final FindDestinationFragment owner) {
        this.owner = owner;
        put("BookAStayUserTappedAroundLocationSearch", 1);
    }
}
