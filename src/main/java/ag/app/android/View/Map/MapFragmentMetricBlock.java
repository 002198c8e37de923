package ag.app.android.View.Map;

import java.util.HashMap;

/**
 * One-entry metric counting a tap on sort and filter on the map.
 */
public class MapFragmentMetricBlock extends HashMap<String, Integer> {

    private final MapFragment owner;

    public MapFragmentMetricBlock(final MapFragment owner) {
        this.owner = owner;
        put("BookAStayUserTappedSortAndFilterMap", 1);
    }
}
