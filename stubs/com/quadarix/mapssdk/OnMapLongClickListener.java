/* Stand-in for the QuadaRix indoor-maps SDK's OnMapLongClickListener (not served): told of a long press on the map. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapLongClickListener {
    void onMapLongClick(LatLng point);
}
