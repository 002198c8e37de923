/* Stand-in for the MI common library's MIPoint (not served): a point in screen pixels. */
package com.zendabex.micommon;

public final class MIPoint {
    public final double x;
    public final double y;

    public MIPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
