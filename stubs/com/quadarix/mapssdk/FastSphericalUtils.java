/* Stand-in for the QuadaRix indoor-maps SDK's FastSphericalUtils (not served): quick areas of small boxes around one latitude. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

public final class FastSphericalUtils {
    private final double metresPerDegreeLng;
    private final double metresPerDegreeLat;

    public FastSphericalUtils(double latitude) {
        metresPerDegreeLat = Math.toRadians(1) * SphericalUtil.EARTH_RADIUS;
        metresPerDegreeLng = metresPerDegreeLat * Math.cos(Math.toRadians(latitude));
    }

    /** The area of the box in square metres. */
    public double area(LatLng southWest, LatLng northEast) {
        double width = (northEast.longitude - southWest.longitude) * metresPerDegreeLng;
        double height = (northEast.latitude - southWest.latitude) * metresPerDegreeLat;
        return width * height;
    }
}
