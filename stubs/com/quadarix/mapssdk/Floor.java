/* Stand-in for the QuadaRix indoor-maps SDK's Floor (not served): a floor of a building as the buildings data gives it. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class Floor {
    @SerializedName("id")
    private String floorId;

    @SerializedName("name")
    private String name;

    @SerializedName("zIndex")
    private int zIndex;

    @SerializedName("geometry")
    private PolygonGeometry geometry;

    public String getFloorId() {
        return floorId;
    }

    public int getZIndex() {
        return zIndex;
    }

    public PolygonGeometry getGeometry() {
        return geometry != null ? geometry : new PolygonGeometry();
    }
}
