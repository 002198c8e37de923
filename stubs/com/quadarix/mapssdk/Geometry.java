/* Stand-in for the QuadaRix indoor-maps SDK's Geometry (not served): a GeoJSON geometry; iType follows GeoJSON's order from Point (0) to MultiPolygon (5). */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public abstract class Geometry {
    @SerializedName("type")
    public String type;

    public transient int iType;

    /** Works out what the geometry needs after it was read; nothing by default. */
    public void prepare() {
    }

    public abstract boolean isInside(LatLng point);

    /** The area in square metres; 0 for points and lines. */
    public double getArea() {
        return 0;
    }
}
