/*
 * Holds an axis-aligned latitude/longitude box as four doubles, along with cached LatLng corners
 * and a lazily computed area. Every constructor and update method ends in initLatLngs, which
 * rebuilds the corners and clears the cache. The box can be turned into LatLngBounds,
 * MICoordinateBounds or a URL string, and it can test whether a point lies inside.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zendabex.micommon.MICoordinate;
import com.zendabex.micommon.MICoordinateBounds;

import java.util.Locale;

public class MapExtend implements MPModelBase {

    /**
     * Writing these fields directly skips initLatLngs, so the corners and the cached area keep
     * their old values.
     */
    public double south, west, north, east;
    private LatLng southwest, northeast;
    private double sqrdRadius, area;

    public MapExtend(LatLngBounds latLngBounds) {
        this.north = latLngBounds.northeast.latitude;
        this.east = latLngBounds.northeast.longitude;
        this.south = latLngBounds.southwest.latitude;
        this.west = latLngBounds.southwest.longitude;
        initLatLngs();
    }

    public MapExtend(LatLng southWest, LatLng northEast) {
        this.north = northEast.latitude;
        this.east = northEast.longitude;
        this.south = southWest.latitude;
        this.west = southWest.longitude;
        initLatLngs();
    }

    public MapExtend(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
        initLatLngs();
    }

    private void initLatLngs() {
        southwest = new LatLng(south, west);
        northeast = new LatLng(north, east);
        // A negative value marks the value as not yet computed, which makes area() recompute it.
        sqrdRadius = -1;
        area = -1;
    }

    public final MICoordinateBounds toMICoordinateBounds() {
        // Arguments are given northeast first, then southwest.
        return new MICoordinateBounds(new MICoordinate(north, east), new MICoordinate(south, west));
    }

    public double area() {
        if(area < 0) {
            // Computed at most once for each set of bounds; the helper is built from the south
            // latitude.
            area = new FastSphericalUtils(south).area(southwest, northeast);

            // Float arithmetic gives about 0.001, so a degenerate box, for example with south ==
            // north, gets a small positive area and is not recomputed on every call.
            if(area <= 0) { // Fall back to a small positive area
                area = 0.000001f * 1000.0f;
            }
        }

        return area;
    }

    public boolean isInside(LatLng point) {
        // Bounds are inclusive. If west > east, no longitude passes both tests, so no point is
        // inside.
        return (point.latitude <= north && point.latitude >= south && point.longitude <= east && point.longitude >= west);
    }

    public boolean isInside(Point point) {
        return (point.getLat() <= north && point.getLat() >= south && point.getLng() <= east && point.getLng() >= west);
    }

    public boolean isInside(MPLocation location) {
        Point point = location.getPoint();
        return (point.getLat() <= north && point.getLat() >= south && point.getLng() <= east && point.getLng() >= west);
    }

    public LatLngBounds toLatLngBounds() {
        if(southwest == null || northeast == null) {
            initLatLngs();
        }

        return new LatLngBounds(southwest, northeast);
    }

    public String toUrlValue() {
        // Locale.ROOT keeps '.' as the decimal separator so the commas stay unambiguous; for
        // example, south 1.5 becomes "1.5000000000".
        return String.format(Locale.ROOT, "%.10f,%.10f,%.10f,%.10f", this.south, this.west, this.north, this.east);
    }

    public void update(LatLngBounds extend) {
        this.north = extend.northeast.latitude;
        this.east = extend.northeast.longitude;
        this.south = extend.southwest.latitude;
        this.west = extend.southwest.longitude;
        initLatLngs();
    }

    public void update(LatLng southwest, LatLng northeast) {
        this.north = northeast.latitude;
        this.east = northeast.longitude;
        this.south = southwest.latitude;
        this.west = southwest.longitude;
        initLatLngs();
    }
}
