/* Stand-in for the QuadaRix indoor-maps SDK's MultiPolygonGeometry (not served): a GeoJSON multipolygon, made of polygons. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class MultiPolygonGeometry extends Geometry {
    @SerializedName("coordinates")
    public double[][][][] coordinates;

    public MultiPolygonGeometry() {
        type = "MultiPolygon";
        iType = 5;
    }

    @Override
    public boolean isInside(LatLng point) {
        for (PolygonGeometry polygon : polygons()) {
            if (polygon.isInside(point)) return true;
        }
        return false;
    }

    @Override
    public double getArea() {
        double area = 0;
        for (PolygonGeometry polygon : polygons()) area += polygon.getArea();
        return area;
    }

    /** The distance in metres to the nearest of its polygons. */
    public float distanceTo(LatLng point) {
        float nearest = Float.MAX_VALUE;
        for (PolygonGeometry polygon : polygons()) nearest = Math.min(nearest, polygon.distanceTo(point));
        return nearest;
    }

    private PolygonGeometry[] polygons() {
        if (coordinates == null) return new PolygonGeometry[0];
        PolygonGeometry[] polygons = new PolygonGeometry[coordinates.length];
        for (int i = 0; i < coordinates.length; i++) {
            polygons[i] = new PolygonGeometry();
            polygons[i].coordinates = coordinates[i];
        }
        return polygons;
    }
}
