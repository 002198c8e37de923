/* Stand-in for the QuadaRix indoor-maps SDK's OfflineSettings (not served): the app bundles no offline map data, so offline modes are off and there is no bundled key. */
package com.quadarix.mapssdk;

public final class OfflineSettings {
    private static volatile boolean tileUpdatesEnabled = true;

    private OfflineSettings() {
    }

    public static String getBundledApiKey() {
        return null;
    }

    public static boolean isOfflineModeEnabled() {
        return false;
    }

    public static boolean isOfflineLocationsEnabled() {
        return false;
    }

    public static boolean isOfflineRoutingEnabled() {
        return false;
    }

    public static boolean isOfflineTilesEnabled() {
        return false;
    }

    public static void setTileUpdatesEnabled(boolean enabled) {
        tileUpdatesEnabled = enabled;
    }
}
