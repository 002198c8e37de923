/* Stand-in for the MI common library's MIRect (not served): a rectangle in screen pixels. */
package com.zendabex.micommon;

public final class MIRect {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public MIRect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
