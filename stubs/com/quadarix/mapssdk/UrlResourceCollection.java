/* Stand-in for the QuadaRix indoor-maps SDK's UrlResourceCollection (not served): the files a data set is made of, by kind, as its description gives them. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UrlResourceCollection {
    @SerializedName("groups")
    public List<UrlResourceGroup> groups = new ArrayList<>();

    @SerializedName("size")
    public long size;

    public UrlResourceGroup getGroup(UrlResourceGroupType type) {
        if (groups == null) return null;
        for (UrlResourceGroup group : groups) {
            if (group.type == type) return group;
        }
        return null;
    }
}
