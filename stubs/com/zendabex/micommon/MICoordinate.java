/* Stand-in for the MI common library's MICoordinate (not served): a latitude/longitude pair. */
package com.zendabex.micommon;

public final class MICoordinate {
    public final double lat;
    public final double lng;

    public MICoordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
