/* Stand-in for the QuadaRix indoor-maps SDK's LineStringGeometry (not served): a GeoJSON line of longitude/latitude pairs. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class LineStringGeometry extends Geometry {
    @SerializedName("coordinates")
    public double[][] coordinates;

    public LineStringGeometry() {
        type = "LineString";
        iType = 2;
    }

    /** A line holds no points inside it. */
    @Override
    public boolean isInside(LatLng point) {
        return false;
    }
}
