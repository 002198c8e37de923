/* Stand-in for the QuadaRix indoor-maps SDK's RouteResult (not served): a directions answer (QuadaRix or Google format) as read by Gson. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
    @SerializedName("routes")
    private List<Route> routes;

    @SerializedName("status")
    private String status;

    @SerializedName("error_message")
    public String error_message;

    public List<Route> getRoutes() {
        return routes != null ? routes : new ArrayList<>();
    }

    public String getStatus() {
        return status != null ? status : "";
    }
}
