/* Stand-in for a class of the QuadaRix maps SDK (renamed vendor SDK; the tree holds part of it) that the tree lacks. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/** A geographic point. */
public class Point {
    private final double lat;
    private final double lng;

    public Point(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
