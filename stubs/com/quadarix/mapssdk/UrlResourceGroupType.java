/* Stand-in for the QuadaRix indoor-maps SDK's UrlResourceGroupType (not served): the kinds of files a data set is made of, and the folder each is kept in (external images go with the images). */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public enum UrlResourceGroupType {
    @SerializedName("json") TYPE_JSON("json"),
    @SerializedName("images") TYPE_IMAGES("images"),
    @SerializedName("externalImages") TYPE_EXT_IMAGES("images"),
    @SerializedName("tiles") TYPE_TILES("tiles");

    public final String folderName;

    UrlResourceGroupType(String folderName) {
        this.folderName = folderName;
    }
}
