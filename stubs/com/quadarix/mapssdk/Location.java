/* Stand-in for the QuadaRix indoor-maps SDK's Location (not served): one location as the locations data gives it, read by Gson. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("id")
    public String id;

    @SerializedName("geometry")
    public Geometry geometry;

    @SerializedName("properties")
    public Properties properties;

    /** Prepares the geometry after reading. */
    public void prepare() {
        if (geometry != null) geometry.prepare();
    }

    /** The texts and placement of a location. */
    public static class Properties {
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("floor")
        public int floor;
        @SerializedName("floorName")
        public String floorName;
        @SerializedName("building")
        public String building;
        @SerializedName("venue")
        public String venue;
    }
}
