/* Stand-in for the QuadaRix indoor-maps SDK's RouteLeg (not served): the part of a route on one floor, made of steps. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteLeg {
    @SerializedName("steps")
    private List<RouteStep> steps;

    @SerializedName("start_location")
    private RouteStep.Coordinate startLocation;

    @SerializedName("end_location")
    private RouteStep.Coordinate endLocation;

    @SerializedName("distance")
    private RouteStep.Value distance;

    @SerializedName("end_floor_name")
    private String endFloorName;

    /** Whether the leg came from the QuadaRix API rather than from Google. */
    public transient boolean isQuadaRix;

    public List<RouteStep> getSteps() {
        return steps != null ? steps : new ArrayList<>();
    }

    public Point getStartPoint() {
        return startLocation == null ? null : startLocation.toPoint();
    }

    public Point getEndPoint() {
        return endLocation == null ? null : endLocation.toPoint();
    }

    /** The length in metres. */
    public double getDistance() {
        return distance == null ? 0 : distance.value;
    }

    public String getEndFloorName() {
        return endFloorName;
    }

    /** The points of all steps in order. */
    public List<Point> getPoints() {
        List<Point> points = new ArrayList<>();
        for (RouteStep step : getSteps()) points.addAll(step.getPoints());
        return points;
    }

    public List<LatLng> getLatLngs() {
        List<LatLng> latLngs = new ArrayList<>();
        for (Point point : getPoints()) latLngs.add(point.getLatLng());
        return latLngs;
    }
}
