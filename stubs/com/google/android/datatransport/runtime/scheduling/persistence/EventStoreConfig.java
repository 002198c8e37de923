/* Stand-in for the Google data transport runtime's EventStoreConfig (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): the size limits of the SQLite event store. */
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    private final long maxStorageSizeInBytes;
    private final int loadBatchSize;
    private final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    public long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    public int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }
}
