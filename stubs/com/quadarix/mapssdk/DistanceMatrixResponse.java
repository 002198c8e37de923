/* Stand-in for the QuadaRix indoor-maps SDK's DistanceMatrixResponse (not served): a distance matrix answer as read by Gson. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistanceMatrixResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("error_message")
    public String errorMessage;

    @SerializedName("rows")
    public List<Row> rows;

    /** The answers for one origin. */
    public static class Row {
        @SerializedName("elements")
        private List<DistanceMatrixElement> elements;

        public List<DistanceMatrixElement> getElements() {
            return elements;
        }
    }

    /** The answer for one origin and destination. */
    public static class DistanceMatrixElement {
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status != null ? status : "";
        }
    }
}
