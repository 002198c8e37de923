/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheManagerSyncListener (not served): listens to the data set cache manager's synchronization; the code only keeps it. */
package com.quadarix.mapssdk;

public interface MPDataSetCacheManagerSyncListener {
}
