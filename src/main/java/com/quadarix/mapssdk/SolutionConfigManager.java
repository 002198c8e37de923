/*
 * Lazily creates one shared holder for the solution settings. The constructor loads a stored
 * SolutionConfig from AssetStore, and if none loads it makes a new one from the key. Otherwise it
 * switches on each offline flag whose AssetStore.exists check succeeds and leaves the rest as
 * loaded.
 */
package com.quadarix.mapssdk;

@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
class SolutionConfigManager {
    private final String TAG = "bw";


    private SolutionConfig config;

    private static SolutionConfigManager instance;

    /**
     * Gets the singleton instance of this ConfigManager.
     *
     * @return The singleton instance of the ConfigManager.
     */
    public static SolutionConfigManager getInstance(String apiKey) {
        // The key only matters on the first call; later calls return the existing instance
        // whatever key they pass.
        if (instance == null) { instance = new SolutionConfigManager(apiKey); }
        return instance;
    }

    private SolutionConfigManager(String apiKey) {
        AssetStore.init();
        config = AssetStore.load("solution", "", SolutionConfig.class);

        if (config == null) {
            config = new SolutionConfig(apiKey);
        } else {

            AssetStore.init();
            if (AssetStore.exists("","")) {
                config.offlineRoutingEnabled = true;
            }

            AssetStore.init();
            if (AssetStore.exists("","")) {
                config.offlineTilesEnabled = true;
            }

            AssetStore.init();
            if (AssetStore.exists("","")) {
                config.offlineLocationsEnabled = true;
            }

        }

    }
}
