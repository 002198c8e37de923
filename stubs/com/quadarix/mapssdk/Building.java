/* Stand-in for the QuadaRix indoor-maps SDK's Building (not served): a building and its floors as the buildings data gives them. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Building {
    @SerializedName("id")
    private String id;

    @SerializedName("administrativeId")
    private String administrativeId;

    @SerializedName("aliases")
    private String[] aliases;

    /** The floors by floor index. */
    @SerializedName("floors")
    private Map<Integer, Floor> floors;

    @SerializedName("geometry")
    PolygonGeometry geometry;

    /** The building's id among the location groups, given while they are built. */
    public transient int internalId;

    public String getId() {
        return id;
    }

    public String getAdministrativeId() {
        return administrativeId;
    }

    public String[] getAliases() {
        return aliases;
    }

    public Map<Integer, Floor> getFloors() {
        return floors != null ? floors : new HashMap<>();
    }

    public Floor getFloorByZIndex(int zIndex) {
        for (Floor floor : getFloors().values()) {
            if (floor.getZIndex() == zIndex) return floor;
        }
        return null;
    }
}
