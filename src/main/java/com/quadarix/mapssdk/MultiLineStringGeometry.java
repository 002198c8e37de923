/*
 * A MultiLineString geometry that Gson fills from the "coordinates" and "bbox" keys. The
 * constructor sets the type name and numeric type 3. prepare does nothing.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class MultiLineStringGeometry extends Geometry {

    @SerializedName("coordinates")
    public LineStringGeometry[] coordinates;

    @SerializedName("bbox")
    public double[] bbox;

    public MultiLineStringGeometry() {
        this.type = "MultiLineString";
        iType = 3;
    }

    public double[] getBBox() {
        return bbox;
    }

    public LineStringGeometry[] getCoordinates() {
        return coordinates;
    }

    @Override
    public final void prepare() {}

    @Override
    public boolean isInside(LatLng point) {
        // Every call throws, so callers must check the geometry type before testing containment.
        throw new UnsupportedOperationException();
    }
}
