/* Stand-in for the QuadaRix indoor-maps SDK's DataSet (not served): the data set of the solution, by its id. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class DataSet {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
