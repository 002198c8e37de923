/* Stand-in for the QuadaRix indoor-maps SDK's TileCacheStrategy (not served): how long downloaded tiles are kept on disk. */
package com.quadarix.mapssdk;

public enum TileCacheStrategy {
    TEMPORARY(1), PERSISTENT(2);

    public final int level;

    TileCacheStrategy(int level) {
        this.level = level;
    }
}
