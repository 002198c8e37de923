/* Stand-in for the QuadaRix indoor-maps SDK's Point (not served): a GeoJSON point, coordinates longitude, latitude and floor level. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/** A geographic point. */
public class Point extends Geometry {
    @SerializedName("coordinates")
    private double[] coordinates;

    public Point(double lat, double lng) {
        this(lat, lng, 0);
    }

    public Point(double lat, double lng, double z) {
        type = "Point";
        iType = 0;
        coordinates = new double[]{lng, lat, z};
    }

    public double getLat() {
        return coordinates[1];
    }

    public double getLng() {
        return coordinates[0];
    }

    /** The floor level. */
    public double getZ() {
        return coordinates.length > 2 ? coordinates[2] : 0;
    }

    public int getZIndex() {
        return (int) Math.round(getZ());
    }

    public LatLng getLatLng() {
        return new LatLng(getLat(), getLng());
    }

    /** "lat,lng,level" as the QuadaRix API takes points. */
    public String getCoordinatesAsString() {
        return Utils.CoordToString(getLat(), getLng()) + "," + getZIndex();
    }

    /** The distance in metres along the earth's surface. */
    public double distanceTo(Point other) {
        double lat1 = Math.toRadians(getLat());
        double lat2 = Math.toRadians(other.getLat());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(other.getLng() - getLng());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * SphericalUtil.EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The heading towards the other point in degrees from north. */
    public double angleBetween(Point other) {
        double lat1 = Math.toRadians(getLat());
        double lat2 = Math.toRadians(other.getLat());
        double dLng = Math.toRadians(other.getLng() - getLng());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return Math.toDegrees(Math.atan2(y, x));
    }

    @Override
    public boolean isInside(LatLng point) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && java.util.Arrays.equals(coordinates, ((Point) o).coordinates);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(coordinates);
    }
}
