/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheManagerSizeListener (not served): told of the download sizes of data set caches. */
package com.quadarix.mapssdk;

public interface MPDataSetCacheManagerSizeListener {
    void onGettingSyncSizesWillStart();

    void onDataSetCacheSizeReady(MPDataSetCache dataSetCache);

    void onDataSetCacheItemSizeReady(MPDataSetCacheItem cacheItem);

    void onGettingSyncSizesDidEnd();
}
