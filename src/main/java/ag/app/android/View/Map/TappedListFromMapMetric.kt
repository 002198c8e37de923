/*
 * Map holding one counter, BookAStayUserTappedListFromMap set to 1, plus the creating map
 * fragment.
 */
package ag.app.android.View.Map

import java.util.HashMap

class TappedListFromMapMetric : HashMap<String, Int> {
    val mapFragment: MapFragment

    constructor(mapFragment: MapFragment) : super() {
        this.mapFragment = mapFragment
        put("BookAStayUserTappedListFromMap", 1)
    }
}
