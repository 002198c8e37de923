/* Stand-in for the QuadaRix indoor-maps SDK's CachedRoute (not served): the last route found, with what it was asked with. */
package com.quadarix.mapssdk;

public final class CachedRoute {
    public final RouteResult routeResult;
    public final Point origin;
    public final Point destination;
    public final long timestamp;
    public final String travelMode;
    public final String graphId;

    public CachedRoute(RouteResult routeResult, Point origin, Point destination, long timestamp, String travelMode, String graphId) {
        this.routeResult = routeResult;
        this.origin = origin;
        this.destination = destination;
        this.timestamp = timestamp;
        this.travelMode = travelMode;
        this.graphId = graphId;
    }
}
