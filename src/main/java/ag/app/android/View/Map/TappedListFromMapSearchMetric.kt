/*
 * Map holding one counter, BookAStayUserTappedListFromMapSearch set to 1, plus the creating map
 * fragment.
 */
package ag.app.android.View.Map

import java.util.HashMap

class TappedListFromMapSearchMetric : HashMap<String, Int> {
    val mapFragment: MapFragment

    constructor(mapFragment: MapFragment) : super() {
        this.mapFragment = mapFragment
        put("BookAStayUserTappedListFromMapSearch", 1)
    }
}
