/* Stand-in for the QuadaRix indoor-maps SDK's WatermarkPadding (not served): the padding of the map's watermark in pixels. */
package com.quadarix.mapssdk;

public final class WatermarkPadding {
    public int left, top, right, bottom;

    public WatermarkPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
