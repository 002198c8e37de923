/* Stand-in for the QuadaRix indoor-maps SDK's OnMapClickListener (not served): told of a tap on the map with the locations under it (or null); true consumes the tap. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import java.util.List;

public interface OnMapClickListener {
    boolean onMapClick(LatLng point, List<MPLocation> locations);
}
