/* Stand-in for the QuadaRix indoor-maps SDK's ImageSize (not served): a width and height in pixels. */
package com.quadarix.mapssdk;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
