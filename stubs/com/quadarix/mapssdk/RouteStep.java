/* Stand-in for the QuadaRix indoor-maps SDK's RouteStep (not served): one step of a route leg, its path and the kind of way (highway) it takes. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {
    @SerializedName("start_location")
    private Coordinate startLocation;

    @SerializedName("end_location")
    private Coordinate endLocation;

    @SerializedName("highway")
    private String highway;

    @SerializedName("geometry")
    private List<Coordinate> geometry;

    @SerializedName("polyline")
    private EncodedPolyline polyline;

    public Point getStartPoint() {
        return startLocation == null ? null : startLocation.toPoint();
    }

    public Point getEndPoint() {
        return endLocation == null ? null : endLocation.toPoint();
    }

    public LatLng getStartGLatLng() {
        return startLocation == null ? null : new LatLng(startLocation.lat, startLocation.lng);
    }

    public String getHighway() {
        return highway;
    }

    /** The path: its geometry, else its start and end. */
    public List<Point> getPoints() {
        List<Point> points = new ArrayList<>();
        if (geometry != null && !geometry.isEmpty()) {
            for (Coordinate c : geometry) points.add(c.toPoint());
        } else {
            if (startLocation != null) points.add(startLocation.toPoint());
            if (endLocation != null) points.add(endLocation.toPoint());
        }
        return points;
    }

    public List<LatLng> getLatLngs() {
        List<LatLng> latLngs = new ArrayList<>();
        for (Point point : getPoints()) latLngs.add(point.getLatLng());
        return latLngs;
    }

    /** Takes the path from the encoded polyline (Google's answers carry it there), at the start's floor level. */
    public void replaceGeometryWithPolyline() {
        if (polyline == null || polyline.points == null) return;
        double level = startLocation == null ? 0 : startLocation.zLevel;
        List<Coordinate> path = new ArrayList<>();
        String encoded = polyline.points;
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] result = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, value = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    value |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                result[k] = (value & 1) != 0 ? ~(value >> 1) : (value >> 1);
            }
            lat += result[0];
            lng += result[1];
            Coordinate c = new Coordinate();
            c.lat = lat / 1e5;
            c.lng = lng / 1e5;
            c.zLevel = level;
            path.add(c);
        }
        geometry = path;
    }

    /** A position of a route, with its floor level. */
    public static class Coordinate {
        @SerializedName("lat")
        double lat;
        @SerializedName("lng")
        double lng;
        @SerializedName("zLevel")
        double zLevel;

        Point toPoint() {
            return new Point(lat, lng, zLevel);
        }
    }

    /** A number a directions answer gives, such as a distance in metres. */
    public static class Value {
        @SerializedName("value")
        double value;
    }

    /** A path in Google's encoded polyline format. */
    static class EncodedPolyline {
        @SerializedName("points")
        String points;
    }
}
