/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheScope (not served): how much of a data set is kept offline: BASIC (data and images), DETAILED (plus external images), FULL (plus tiles). */
package com.quadarix.mapssdk;

public enum MPDataSetCacheScope {
    BASIC, DETAILED, FULL;

    public boolean hasTiles() {
        return this == FULL;
    }

    public boolean typeIsIncluded(UrlResourceGroupType type) {
        switch (type) {
            case TYPE_TILES:
                return this == FULL;
            case TYPE_EXT_IMAGES:
                return this != BASIC;
            default:
                return true;
        }
    }
}
