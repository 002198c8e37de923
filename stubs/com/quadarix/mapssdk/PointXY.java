/* Stand-in for the QuadaRix indoor-maps SDK's PointXY (not served): a point on the flat (Mercator) map. */
package com.quadarix.mapssdk;

public final class PointXY {
    public final double x;
    public final double y;

    public PointXY(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
