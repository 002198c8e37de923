/* Stand-in for the QuadaRix indoor-maps SDK's OnLocationClusterClickListener (not served): told of a tap on a cluster marker; true consumes the tap. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Marker;
import java.util.List;

public interface OnLocationClusterClickListener {
    boolean onLocationClusterClick(Marker marker, List<MPLocation> locations);
}
