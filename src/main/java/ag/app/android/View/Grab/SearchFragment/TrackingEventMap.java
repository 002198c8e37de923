/*
 * A string-to-integer map created with one entry, mapping the around-location search tap event
 * name to 1.
 */
package ag.app.android.View.Grab.SearchFragment;

import java.util.HashMap;

public class TrackingEventMap extends HashMap<String, Integer> {
    private final GrabSearchFragment fragment;
    public TrackingEventMap(GrabSearchFragment fragment) {
        super();
        this.fragment = fragment;

        put("BookAStayUserTappedAroundLocationSearch", 1);
    }
}
