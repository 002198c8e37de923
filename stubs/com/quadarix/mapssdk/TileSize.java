/* Stand-in for the QuadaRix indoor-maps SDK's TileSize (not served): the pixel size of map tiles. */
package com.quadarix.mapssdk;

public enum TileSize {
    X1(256);

    public final int pixelSize;

    TileSize(int pixelSize) {
        this.pixelSize = pixelSize;
    }
}
