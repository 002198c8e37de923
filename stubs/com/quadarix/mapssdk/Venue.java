/* Stand-in for the QuadaRix indoor-maps SDK's Venue (not served): a venue as the venues data gives it. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Venue {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("venueInfo")
    private VenueInfo venueInfo;

    @SerializedName("tilesUrl")
    private String tilesUrl;

    @SerializedName("mapStyles")
    private List<MapStyle> mapStyles;

    @SerializedName("defaultMapStyle")
    private MapStyle defaultMapStyle;

    /** The venue's id among the location groups, given while they are built. */
    public transient int internalId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public VenueInfo getVenueInfo() {
        return venueInfo != null ? venueInfo : new VenueInfo();
    }

    /** The tile URL template, with {style}, {floor}, {x}, {y} and {z}. */
    public String getTilesUrl() {
        return tilesUrl;
    }

    public List<MapStyle> getMapStyles() {
        return mapStyles != null ? mapStyles : new ArrayList<>();
    }

    /** The default style, else the first style. */
    public MapStyle getDefaultMapStyle() {
        if (defaultMapStyle != null) return defaultMapStyle;
        return mapStyles == null || mapStyles.isEmpty() ? null : mapStyles.get(0);
    }

    /** The venue's texts. */
    public static class VenueInfo {
        @SerializedName("aliases")
        private String[] aliases;

        public String[] getAliases() {
            return aliases;
        }
    }
}
