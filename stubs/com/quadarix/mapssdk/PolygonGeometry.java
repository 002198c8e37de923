/* Stand-in for the QuadaRix indoor-maps SDK's PolygonGeometry (not served): a GeoJSON polygon, an outer ring of longitude/latitude pairs and holes. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeometry extends Geometry {
    @SerializedName("coordinates")
    public double[][][] coordinates;

    public PolygonGeometry() {
        type = "Polygon";
        iType = 4;
    }

    @Override
    public void prepare() {
        iType = 4;
    }

    @Override
    public boolean isInside(LatLng point) {
        if (coordinates == null || coordinates.length == 0) return false;
        if (!ringContains(coordinates[0], point)) return false;
        for (int i = 1; i < coordinates.length; i++) {
            if (ringContains(coordinates[i], point)) return false;
        }
        return true;
    }

    @Override
    public double getArea() {
        if (coordinates == null || coordinates.length == 0) return 0;
        double area = SphericalUtil.computeArea(toLatLngs(coordinates[0]));
        for (int i = 1; i < coordinates.length; i++) area -= SphericalUtil.computeArea(toLatLngs(coordinates[i]));
        return area;
    }

    /** The centre of the outer ring's corners. */
    public LatLng getCenter() {
        if (coordinates == null || coordinates.length == 0 || coordinates[0].length == 0) return null;
        double lat = 0, lng = 0;
        for (double[] c : coordinates[0]) {
            lng += c[0];
            lat += c[1];
        }
        return new LatLng(lat / coordinates[0].length, lng / coordinates[0].length);
    }

    /** The distance in metres from the point to the polygon's centre. */
    public float distanceTo(LatLng point) {
        LatLng center = getCenter();
        if (center == null) return Float.MAX_VALUE;
        return (float) new Point(center.latitude, center.longitude).distanceTo(new Point(point.latitude, point.longitude));
    }

    private static boolean ringContains(double[][] ring, LatLng point) {
        boolean inside = false;
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            double xi = ring[i][0], yi = ring[i][1], xj = ring[j][0], yj = ring[j][1];
            if ((yi > point.latitude) != (yj > point.latitude)
                    && point.longitude < (xj - xi) * (point.latitude - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    static List<LatLng> toLatLngs(double[][] ring) {
        List<LatLng> path = new ArrayList<>(ring.length);
        for (double[] c : ring) path.add(new LatLng(c[1], c[0]));
        return path;
    }
}
