/*
 * Gson-mapped solution settings: an API key plus three offline flags, each bound to a JSON name by
 * @SerializedName. The constructor sets only the key, so the flags start false.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("FieldHasSetterButNoGetter")
class SolutionConfig {
    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("offlineTilesEnabled")
    public boolean offlineTilesEnabled;

    @SerializedName("offlineRoutingEnabled")
    public boolean offlineRoutingEnabled;

    @SerializedName("offlineLocationsEnabled")
    public boolean offlineLocationsEnabled;

    public SolutionConfig(final String apiKey) {
        this.apiKey = apiKey;
    }
}
