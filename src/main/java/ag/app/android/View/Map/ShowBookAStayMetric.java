package ag.app.android.View.Map;

import java.util.HashMap;

/**
 * One-entry metric counting a switch from the map back to the hotel list.
 */
public class ShowBookAStayMetric extends HashMap<String, Integer> {

    private final MapFragment owner;

    public ShowBookAStayMetric(final MapFragment owner) {
        this.owner = owner;
        put("BookAStayUserTappedListFromMap", 1);
    }
}
