/* Stand-in for the MI common library's MILocationCluster (not served): the locations (by index
 * in the clustering input) drawn as one marker, its position and its rectangle. */
package com.zendabex.micommon;

import java.util.ArrayList;

public final class MILocationCluster {
    public final ArrayList<Integer> clusteredObjects;
    public final MICoordinate coordinate;
    public final MIRect clusterRect;

    public MILocationCluster(ArrayList<Integer> clusteredObjects, MICoordinate coordinate, MIRect clusterRect) {
        this.clusteredObjects = clusteredObjects;
        this.coordinate = coordinate;
        this.clusterRect = clusterRect;
    }

    public ArrayList<Integer> getClusteredObjects() {
        return clusteredObjects;
    }

    public MICoordinate getCoordinate() {
        return coordinate;
    }

    public MIRect getClusterRect() {
        return clusterRect;
    }
}
