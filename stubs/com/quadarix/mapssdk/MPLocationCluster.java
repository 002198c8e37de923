/* Stand-in for the QuadaRix indoor-maps SDK's MPLocationCluster (not served): one marker standing for several locations that overlap on the map. */
package com.quadarix.mapssdk;

import com.zendabex.micommon.MILocationCluster;

import java.util.List;

public class MPLocationCluster extends MPLocation {
    public final List<MPLocation> clusterLocations;
    public final MILocationCluster cluster;

    public MPLocationCluster(MPLocation.Builder builder, int id, MILocationCluster cluster, List<MPLocation> locations) {
        super(builder);
        this.numericId = id;
        this.cluster = cluster;
        this.clusterLocations = locations;
    }

    public List<MPLocation> getLocations() {
        return clusterLocations;
    }

    public void setView(LocationView view) {
        locationView = view;
    }
}
