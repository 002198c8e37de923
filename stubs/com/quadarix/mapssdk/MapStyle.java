/* Stand-in for the QuadaRix indoor-maps SDK's MapStyle (not served): a tile style of a venue, by its folder. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class MapStyle {
    @SerializedName("folder")
    private String folder;

    public String getFolder() {
        return folder;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapStyle && folder != null && folder.equals(((MapStyle) o).folder);
    }

    @Override
    public int hashCode() {
        return folder == null ? 0 : folder.hashCode();
    }
}
