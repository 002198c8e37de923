/* Stand-in for the QuadaRix indoor-maps SDK's MercatorProjection (not served): Web Mercator on a 256-unit world. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

public final class MercatorProjection {
    private static final double WORLD_SIZE = 256.0;

    public final double inverseWorldSize = 1.0 / WORLD_SIZE;

    public PointXY toPoint(LatLng latLng) {
        double x = WORLD_SIZE * (latLng.longitude / 360.0 + 0.5);
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = WORLD_SIZE * (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI));
        return new PointXY(x, y);
    }
}
