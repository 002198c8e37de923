/* Stand-in for the QuadaRix indoor-maps SDK's RoutingProviderInternal (not served): a provider of routes, distance matrices and graph look-ups. */
package com.quadarix.mapssdk;

import java.util.List;

public interface RoutingProviderInternal {
    String getTravelMode();

    void setTravelMode(String travelMode);

    void query(Point from, Point to, String graphId);

    void queryMultipleDestinations(Point from, List<Point> to);

    void getMatrix(String externalApiKey, List<Point> origins, List<Point> destinations, String venue);

    void getMatrixExternal(List<Point> origins, List<Point> destinations);

    void contains(List<Point> points);

    void addRouteRestriction(String routeRestriction);

    void clearRouteRestrictions();

    void setUserRoles(List<UserRole> userRoles);

    void setDateTime(int secondsSinceEpoch, boolean isDeparture);

    void setOnRouteResultListener(OnRouteResultListener listener);

    void setOnDirectionMatrixResultListener(OnDirectionMatrixResultListener listener);

    void setOnContainsResultListener(OnDirectionContainsResultListener listener);
}
