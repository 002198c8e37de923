/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheListener (not served): told when a data set cache was added (0) or removed (1). */
package com.quadarix.mapssdk;

public interface MPDataSetCacheListener {
    void onDataSetStatusChanged(MPDataSetCache dataSetCache, int status);
}
