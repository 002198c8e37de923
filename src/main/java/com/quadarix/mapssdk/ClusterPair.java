/*
 * Mutable holder pairing two location clusters with a list of integer object ids; it has no
 * behaviour of its own.
 */
package com.quadarix.mapssdk;

import java.util.List;

final class ClusterPair {
    public MPLocationCluster firstCluster;
    public MPLocationCluster secondCluster;
    public List<Integer> clusteredObjectIds;
    public ClusterPair() {}
}
