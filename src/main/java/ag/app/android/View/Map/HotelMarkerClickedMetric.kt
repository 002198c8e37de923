/*
 * Map holding one counter, HotelMapMarkerClicked set to 1, plus a reference to the creating map
 * fragment.
 */
package ag.app.android.View.Map

import java.util.HashMap

class HotelMarkerClickedMetric : HashMap<String, Int> {
    val mapFragment: MapFragment

    constructor(mapFragment: MapFragment) : super() {
        this.mapFragment = mapFragment
        put("HotelMapMarkerClicked", 1)
    }
}
