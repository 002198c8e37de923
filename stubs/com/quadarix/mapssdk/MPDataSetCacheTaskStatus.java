/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheTaskStatus (not served): how a data set cache task ended; an unchanged file counts as success. */
package com.quadarix.mapssdk;

public enum MPDataSetCacheTaskStatus {
    FINISHED, NOT_MODIFIED, FAILED;

    public boolean isSuccessful() {
        return this != FAILED;
    }
}
