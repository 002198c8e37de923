/* Stand-in for the QuadaRix indoor-maps SDK's POIType (not served): a location type of the solution. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class POIType {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
