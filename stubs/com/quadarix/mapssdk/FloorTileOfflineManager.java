/* Stand-in for the QuadaRix indoor-maps SDK's FloorTileOfflineManager (not served): keeps whether offline floor tiles may be updated. */
package com.quadarix.mapssdk;

public final class FloorTileOfflineManager {
    private static volatile boolean updatesEnabled = true;

    private FloorTileOfflineManager() {
    }

    public static void setUpdatesEnabled(boolean enabled) {
        updatesEnabled = enabled;
    }
}
