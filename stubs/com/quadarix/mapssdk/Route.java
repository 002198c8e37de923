/* Stand-in for the QuadaRix indoor-maps SDK's Route (not served): a route made of legs, with the restrictions it was asked with. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Route {
    @SerializedName("legs")
    private List<RouteLeg> legs;

    public transient String[] restrictions;

    public List<RouteLeg> getLegs() {
        return legs != null ? legs : new ArrayList<>();
    }
}
