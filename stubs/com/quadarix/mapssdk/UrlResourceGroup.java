/* Stand-in for the QuadaRix indoor-maps SDK's UrlResourceGroup (not served): the URLs of one kind of a data set's files, with their total size. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UrlResourceGroup {
    @SerializedName("type")
    public UrlResourceGroupType type;

    @SerializedName("urls")
    public List<String> urls;

    @SerializedName("size")
    public long size;

    public List<String> getUrls() {
        return urls != null ? urls : new ArrayList<>();
    }
}
