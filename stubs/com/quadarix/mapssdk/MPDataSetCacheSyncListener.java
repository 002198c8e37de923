/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheSyncListener (not served): told of a data set's sync status: 1 started, 2 finished, 3 offline. */
package com.quadarix.mapssdk;

public interface MPDataSetCacheSyncListener {
    void onDataSetSyncStatusChanged(MPDataSetCache dataSetCache, int status);
}
