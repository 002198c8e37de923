/* Stand-in for the QuadaRix indoor-maps SDK's ImageRequest (not served): an icon asked for a location, with its size in pixels. */
package com.quadarix.mapssdk;

public final class ImageRequest {
    public final String locationId;
    public int width;
    public int height;

    public ImageRequest(String locationId) {
        this.locationId = locationId;
    }
}
