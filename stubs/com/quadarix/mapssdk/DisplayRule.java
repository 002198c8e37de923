/* Stand-in for the QuadaRix indoor-maps SDK's DisplayRule (not served): the icon URL and size the location data gives a location. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class DisplayRule {
    @SerializedName("icon")
    public String icon;

    @SerializedName("imageSize")
    public ImageSize imageSize;
}
