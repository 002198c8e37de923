/* Stand-in for the MI common library's MILocationClusteringEngineDelegate (not served): asked by
 * the clustering engine for a cluster marker's size and whether to stop. */
package com.zendabex.micommon;

public abstract class MILocationClusteringEngineDelegate {

    public abstract boolean clusteringIsCancelled();

    public abstract MISize sizeForClusterCount(int count, String context);
}
