/* Stand-in for the QuadaRix indoor-maps SDK's MPLocationClusteringEngine (not served): groups overlapping location markers into clusters. */
package com.quadarix.mapssdk;

import java.util.List;

public interface MPLocationClusteringEngine {
    List<MPLocationCluster> computeClusters(List<MPLocation> locations, MPLocation currentFloor, MPLocationClusterImageAdapter imageAdapter);

    void setCancelClustering(boolean cancel);
}
