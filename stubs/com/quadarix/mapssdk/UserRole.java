/* Stand-in for the QuadaRix indoor-maps SDK's UserRole (not served): an app user role of the solution. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class UserRole {
    @SerializedName("id")
    private String key;

    public String getKey() {
        return key;
    }
}
