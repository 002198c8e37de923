/* Stand-in for the QuadaRix indoor-maps SDK's Category (not served): a location category, its key and its text. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    /** The category's id among the location groups, given while they are built. */
    public transient int internalId;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
