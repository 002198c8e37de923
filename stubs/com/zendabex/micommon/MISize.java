/* Stand-in for the MI common library's MISize (not served): a width and height in pixels. */
package com.zendabex.micommon;

public final class MISize {
    public final double width;
    public final double height;

    public MISize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
