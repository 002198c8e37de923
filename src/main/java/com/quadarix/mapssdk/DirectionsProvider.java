/*
 * Sends routing requests through UrlClient and reports each outcome to the matching listener.
 * Route queries go to the QuadaRix directions endpoint when a graph id is given and to Google
 * Directions otherwise; distance matrices go to the QuadaRix or Google matrix endpoint; point
 * containment checks go to QuadaRix. Each request method clears and refills urlParams, fills a
 * URITemplate, then appends further query parameters by hand before loading. A successful route is
 * cached with its endpoints and time, and every setter that changes a request setting drops that
 * cache so the next query goes to the network. Listener fields are read when a response arrives.
 */
package com.quadarix.mapssdk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Routing provider that builds directions, distance-matrix and contains requests, either against
 * the QuadaRix API when a graph id is given or against the Google Directions and Distance
 * Matrix APIs otherwise. Results are delivered only through the listener fields, and a single
 * shared urlParams map and urlBuilder are reused by every request method.
 */
final class DirectionsProvider implements RoutingProviderInternal {

    public static final String logTag = "bc";

    private int dateTime;
    private boolean departure;
    private String language;
    private String graphId;

    private String apiKey;      // External API key (google)

    // Tracks the current travel mode. Will be passed as the 'mode' query parameter.
    private String travelMode = "WALKING";
    private List<String> routeRestrictions = new ArrayList<>();
    private List<UserRole> userRoles;

    /**
     * Holds the last route query that returned status OK with at least one route. query() checks
     * it before building a URL, and addRouteRestriction, clearRouteRestrictions, setUserRoles,
     * setDateTime and setTravelMode set it to null.
     */
    private CachedRoute cachedRoute;

    public OnRouteResultListener routeListener;
    public OnDirectionMatrixResultListener matrixListener;
    public OnDirectionContainsResultListener containsListener;
    /**
     * Each request method calls clear() on this map before filling it, so template values from an
     * earlier request are never reused.
     */
    public HashMap<String, String> urlParams;
    public StringBuilder urlBuilder;

    /**
     * A key equal to "InsertYourServerKeyHere", compared case-insensitively, is stored as null. As
     * a result, no &key= parameter is added to Google URLs.
     */
    public DirectionsProvider(String extApiKey, String language) {
        this.language = language;

        urlParams = new HashMap<>(10);
        urlBuilder = new StringBuilder();

        this.apiKey = extApiKey;
        if (apiKey != null) {
            if (apiKey.equalsIgnoreCase("InsertYourServerKeyHere")) {
                this.apiKey = null;
            }
        }
    }

    @Override
    public final String getTravelMode() {
        return this.travelMode;
    }

    @Override
    public final void queryMultipleDestinations(Point from, List<Point> to) {
        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(false, logTag + "Method not implemented");
        }
    }

    @Override
    public final void getMatrix(String externalApiKey, List<Point> origins, List<Point> destinations, String venue) {

        // [EXAMPLE MATRIX CALL]
        // https://api.quadarix.com/<api_key>/api/distancematrix/<venue>?graphId=<graph>&origins=56.00000,10.00000|56.10000,10.10000|56.20000,10.20000&destinations=56.00000,10.00000|56.10000,10.10000&appUserRoleIds=<app_user_roles>

        URITemplate uriTemplate = new URITemplate("https://api.quadarix.com/{solutionId}/api/distancematrix/{venue}?graphId={graphId}&origins={origins}&destinations={destinations}");

        urlParams.clear();
        urlParams.put("venue", venue);
        urlParams.put("graphId", venue);
        urlParams.put("origins", joinPoints(origins,false));
        urlParams.put("destinations", joinPoints(destinations,false));
        urlParams.put("solutionId", QuadaRix.getSafeApiKey());

        String url = uriTemplate.generate(urlParams);

        // User roles
        if (userRoles != null && userRoles.size() > 0) {
            StringBuilder roleKeys = new StringBuilder();

            roleKeys.append(userRoles.get(0).getKey());

            int count = userRoles.size();
            for (int j = 1; j < count; j++) {
                UserRole userRole = userRoles.get(j);
                roleKeys.append(',');
                roleKeys.append(userRole.getKey());
            }
            String userRolesParam = "&appUserRoleIds";
            url += userRolesParam + '=' + roleKeys.toString();
        }

        SdkRequest request = new SdkRequest.Builder(url).build();
        UrlClient.load(request, (SdkRequest req, String response, int responseCode, String responseStatus) -> handleMatrixResponse(req, response, responseCode, responseStatus));
    }

    /**
     * Joins the points with '|'. When latLngOrder is true, each point is formatted with
     * Utils.CoordToString(lat, lng); otherwise getCoordinatesAsString() is used. Three points give
     * "p0|p1|p2". The list must hold at least one point, since get(0) throws on an empty list.
     */
    private static String joinPoints(List<Point> points,boolean latLngOrder) {
        StringBuilder sb = new StringBuilder();

        if(latLngOrder) {
            Point point = points.get(0);
            sb.append(Utils.CoordToString(point.getLat(),point.getLng()));
            int count = points.size();
            for (int i = 1; i < count; i++) {
                point = points.get(i);
                sb.append('|');
                sb.append(Utils.CoordToString(point.getLat(),point.getLng()));
            }
        }
        else {
            sb.append(points.get(0).getCoordinatesAsString());
            int count = points.size();
            for (int i = 1; i < count; i++) {
                sb.append('|');
                sb.append(points.get(i).getCoordinatesAsString());
            }
        }

        return sb.toString();
    }

    @Override
    public final void getMatrixExternal(List<Point> origins, List<Point> destinations) {

        URITemplate uriTemplate = new URITemplate("https://maps.googleapis.com/maps/api/distancematrix/json?origins={origins}&destinations={destinations}&language={language}");

        urlParams.clear();
        urlParams.put("origins", joinPoints(origins,true));
        urlParams.put("destinations", joinPoints(destinations,true));
        urlParams.put("language", language);

        urlBuilder.setLength(0);
        urlBuilder.append(uriTemplate.generate(urlParams));

        // The key is added only when one was given and it was not the placeholder, so the request
        // can still be sent without a key.
        if (apiKey != null) {
            urlBuilder.append("&key=");
            urlBuilder.append(apiKey);
        }

        SdkRequest request = new SdkRequest.Builder(urlBuilder.toString()).build();
        UrlClient.load(request, (SdkRequest req, String response, int responseCode, String responseStatus) -> handleExternalMatrixResponse(req, response, responseCode, responseStatus));
    }

    @Override
    public final void query(Point from, Point to, String graphId) {
        if (dbglog.isDeveloperMode()) {
            dbglog.Assert (from != null,"from != null");
            dbglog.Assert (to != null,"to != null");
        }
        // A missing endpoint reports MIError(3007) before any cache lookup or network request.
        if (from == null || to == null) {
            if (routeListener != null) {
                routeListener.onRouteResult(null, new MIError(3007));
            }
            return;
        }

        // Check if we already have a route result cached for this call
        boolean routeIsCached = false;
        if ( cachedRoute != null ) {
            if ( from.equals(cachedRoute.origin) && to.equals(cachedRoute.destination) ) {
                // A cached route is reused when its origin and destination equal the requested
                // ones. A Google transit route (no graph id, mode TRANSIT) is reused only within
                // 60000 ms of being stored; any other cached route is reused regardless of its
                // age.
                boolean isCachableRoute = (cachedRoute.graphId == null && cachedRoute.travelMode.equalsIgnoreCase("TRANSIT"));

                if ( !isCachableRoute || ((System.currentTimeMillis() - cachedRoute.timestamp) < 60000) )
                    routeIsCached = true;
            }
        }

        if ( routeIsCached ) {
            if (dbglog.isDeveloperMode()) {
                dbglog.Log(logTag,"Routing query(): Returning a cached value");
            }

            RouteResult quadaRixRouteResult = cachedRoute.routeResult;
            Route route;

            // A cached result without routes reports MIError(3006), the same error a fresh
            // response with no routes gives.
            if ( quadaRixRouteResult == null || quadaRixRouteResult.getRoutes() == null || quadaRixRouteResult.getRoutes().size() <= 0 ) {
                if ( routeListener != null ) {
                    routeListener.onRouteResult(null, new MIError(3006));
                }
                return;
            }

            route = quadaRixRouteResult.getRoutes().get(0);

            if ( routeListener != null && route != null ) {
                // The current restriction list is copied onto the route each time it is delivered,
                // as on the network path.
                route.restrictions = routeRestrictions.toArray(new String[0]);
                routeListener.onRouteResult(route,null);
            }

            return;
        }

        // Stored so the CachedRoute built in the response callback records which endpoint produced
        // the route.
        this.graphId = graphId;

        boolean useQuadaRix = (graphId != null);

        String templateString;
        if (useQuadaRix) {
            templateString = "https://api.quadarix.com/{solutionId}/api/directions/{graphId}?"
                    + "origin={fromLat},{fromLng},{fromLevel}&"
                    + "destination={toLat},{toLng},{toLevel}&"
                    + "mode={mode}&"
                    + "language={language}";
        } else {
            templateString = "https://maps.googleapis.com/maps/api/directions/json?origin={fromLat},{fromLng}&destination={toLat},{toLng}&mode={mode}&language={language}";
        }
        URITemplate uriTemplate = new URITemplate(templateString);
        urlParams.clear();
        if (useQuadaRix) {
            urlParams.put("solutionId", QuadaRix.getSafeApiKey());
            urlParams.put("graphId", graphId);
            urlParams.put("fromLat", Utils.CoordToString(from.getLat()));
            urlParams.put("fromLng", Utils.CoordToString(from.getLng()));
            // The floor level is rounded to the nearest integer. For example, z = 1.6 sends "2"
            // and z = -0.4 sends "0".
            urlParams.put("fromLevel", Integer.toString((int) Math.round(from.getZ())));
            urlParams.put("toLat", Utils.CoordToString(to.getLat()));
            urlParams.put("toLng", Utils.CoordToString(to.getLng()));
            urlParams.put("toLevel", Integer.toString((int) Math.round(to.getZ())));
            // The mode is lowercased with Locale.ROOT, so "WALKING" becomes "walking" whatever the
            // device locale is.
            urlParams.put("mode", travelMode.toLowerCase(Locale.ROOT));
            urlParams.put("language", language);
        } else {
            urlParams.put("fromLat", Utils.CoordToString(from.getLat()));
            urlParams.put("fromLng", Utils.CoordToString(from.getLng()));
            urlParams.put("toLat", Utils.CoordToString(to.getLat()));
            urlParams.put("toLng", Utils.CoordToString(to.getLng()));
            urlParams.put("mode", this.travelMode.toLowerCase(Locale.ROOT));
            urlParams.put("language", language);
        }

        urlBuilder.setLength(0);
        urlBuilder.append(uriTemplate.generate(urlParams));

        // Avoid restrictions and user roles are sent only to the QuadaRix endpoint. For example,
        // restrictions stairs and elevators append "&avoid=stairs,elevators".
        if (useQuadaRix) {

            // Avoid
            if (this.routeRestrictions.size() > 0) {
                StringBuilder restrictionQueryBuilder = new StringBuilder();

                restrictionQueryBuilder.append(this.routeRestrictions.get(0));

                int count = this.routeRestrictions.size();
                for (int i = 1; i < count; ++i) {
                    restrictionQueryBuilder.append(',').append(this.routeRestrictions.get(i));
                }

                urlBuilder.append("&avoid=").append(restrictionQueryBuilder.toString());
            }

            // User roles
            if (userRoles != null && userRoles.size() > 0) {
                StringBuilder roleKeys = new StringBuilder();

                roleKeys.append(userRoles.get(0).getKey());

                int count = userRoles.size();
                for (int j = 1; j < count; j++) {
                    UserRole userRole = userRoles.get(j);
                    roleKeys.append(',');
                    roleKeys.append(userRole.getKey());
                }
                String userRolesParam = "&appUserRoleIds=";
                urlBuilder.append(userRolesParam).append(roleKeys.toString());
            }
        }

        // Handle the departure/arrival_time parameter for 'transit' travel mode requests.
        if (this.travelMode.equalsIgnoreCase("TRANSIT")) {

            // A dateTime of 0 or less sends no time parameter. A positive value goes to the
            // QuadaRix or Google URL as departure_time or arrival_time, depending on the departure
            // flag.
            if (this.dateTime > 0) {
                String dateTimeString = Integer.toString(this.dateTime);

                if (this.departure) {
                    urlBuilder.append("&departure_time=");
                    urlBuilder.append(dateTimeString);
                } else {
                    urlBuilder.append("&arrival_time=");
                    urlBuilder.append(dateTimeString);
                }
            }
        }

        // The external key is sent only to the Google endpoint, never to the QuadaRix URL.
        if (!useQuadaRix && apiKey != null) {
            String keyParam = "&key=";
            urlBuilder.append(keyParam).append(apiKey);
        }

        // Load url and handle response.
        final boolean quadaRixMode = useQuadaRix;

        SdkRequest request = new SdkRequest.Builder(urlBuilder.toString()).build();

        UrlClient.load(request, (SdkRequest req, String response, int responseCode, String responseStatus) -> {

            RouteResult quadaRixRouteResult;

            // Only HTTP 200 counts as success here, unlike the matrix handlers, which accept any
            // code below 300. The error carries the response code.
            if (responseCode != 200 || response == null || response.isEmpty()) {
                MIError error;
                if (dbglog.isDeveloperMode()) {
                    String msg = "query() - ERROR -> result: " + response + ", status: " + responseCode;
                    dbglog.LogE(logTag, msg);
                }

                error = new MIError(3001, responseCode);

                if (routeListener != null) {
                    routeListener.onRouteResult(null, error);
                }
                return;
            }

            // Malformed JSON reports MIError(3009) with the parser message instead of letting the
            // exception reach UrlClient.
            try {
                quadaRixRouteResult = new Gson().fromJson(response, RouteResult.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                if (routeListener != null) {
                    routeListener.onRouteResult(null, new MIError(3009, e.getMessage()));
                }

                return;
            }

            String quadaRixRouteResultStatus = quadaRixRouteResult.getStatus();

            if (quadaRixRouteResultStatus.equalsIgnoreCase("OK")) {
                List<Route> quadaRixRoutes = quadaRixRouteResult.getRoutes();

                Route route;

                // Only the first route is delivered. An OK status with an empty route list reports
                // MIError(3006).
                if (quadaRixRoutes.size() > 0) {
                    route = quadaRixRoutes.get(0);
                } else {
                    if (routeListener != null) {
                        routeListener.onRouteResult(null, new MIError(3006));
                    }

                    return;
                }

                if (!quadaRixMode) {
                    // Route was retrieved from external provider and therefore has to have the
                    // route geometry replaced with an inline polyline.
                    Iterator<RouteLeg> routeLegIterator = route.getLegs().iterator();
                    while ( routeLegIterator.hasNext() ) {
                        Iterator<RouteStep> stepIterator = routeLegIterator.next().getSteps().iterator();
                        while ( stepIterator.hasNext() ) {
                            stepIterator.next().replaceGeometryWithPolyline();
                        }
                    }
                }

                // The cache is written before the listener check, so a result that arrives while
                // no listener is set still serves the next identical query. Error results are
                // never cached.
                this.cachedRoute = new CachedRoute(quadaRixRouteResult, from, to, System.currentTimeMillis(), this.travelMode, this.graphId);

                if ( routeListener != null ) {
                    // -- inject restriction data together with isQuadaRix-host marker --
                    if ( route != null )
                        route.restrictions = routeRestrictions.toArray(new String[0]);

                    // mark each leg with the isQuadaRix-host marker
                    markLegs(route, quadaRixMode);

                    routeListener.onRouteResult(route, null);
                }
            }
            else {
                if (routeListener != null) {
                    // The error text combines the response status and its error_message, separated
                    // by ": ".
                    String errorMsg = quadaRixRouteResultStatus + ": " + quadaRixRouteResult.error_message;
                    routeListener.onRouteResult(null, new MIError(3001, errorMsg));
                }
            }
        });
    }

    /**
     * Sets isQuadaRix on every leg of the route to the given flag.
     */
    private static void markLegs(Route route, boolean b) {
        Iterator<RouteLeg> legs = route.getLegs().iterator();
        while(legs.hasNext()) {
            legs.next().isQuadaRix = b;
        }
    }

    @Override
    public final void contains(List<Point> points) {

        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(points != null,"points == null");
        }
        if (points == null) {
            return;
        }
        if (containsListener == null) {
            return;
        }

        URITemplate uriTemplate = new URITemplate("https://api.quadarix.com/{solutionId}/api/directions/contains?");

        urlParams.clear();
        urlParams.put("solutionId", QuadaRix.getSafeApiKey());

        urlBuilder.setLength(0);
        urlBuilder.append(uriTemplate.generate(urlParams));

        String pointKey = "point=";

        // Add first point - point[0]
        urlBuilder.append(pointKey);
        urlBuilder.append(points.get(0).getCoordinatesAsString());

        // Add subsequent points - point[1..count]
        int count = points.size();
        for (int i = 1; i < count; i++) {
            urlBuilder.append('&');
            urlBuilder.append(pointKey);
            urlBuilder.append(points.get(i).getCoordinatesAsString());
        }

        SdkRequest request = new SdkRequest.Builder(urlBuilder.toString()).build();
        UrlClient.load(request, (final SdkRequest req, final String response, int responseCode, String responseStatus) -> handleContainsResponse(req, response, responseCode, responseStatus));
    }

    @Override
    public final void addRouteRestriction(String routeRestriction) {
        // Duplicates are not filtered, so adding the same restriction twice sends it twice in the
        // avoid parameter.
        this.routeRestrictions.add(routeRestriction);

        // Forces the next 'query' call to not use a cached route result.
        this.cachedRoute = null;
    }

    @Override
    public final void clearRouteRestrictions() {
        // The cache is dropped only when the list actually held restrictions.
        if ( this.routeRestrictions.size() > 0 ) {
            this.routeRestrictions.clear();

            // Forces the next 'query' call to not use a cached route result.
            this.cachedRoute = null;
        }
    }

    @Override
    public final void setUserRoles(List<UserRole> roles) {
        // The caller's list is stored as given, so later changes to it show up in the next
        // request. A null list sends no role parameter.
        this.userRoles = roles;

        // Forces the next 'query' call to not use a cached route result.
        this.cachedRoute = null;
    }

    @Override
    public final void setDateTime(int seconds_since_epoch, boolean isDeparture) {
        this.dateTime = seconds_since_epoch;
        this.departure = isDeparture;

        // Forces the next 'query' call to not use a cached route result.
        this.cachedRoute = null;
    }

    @Override
    public final void setTravelMode(String travelMode) {

        // Do not allow NULL or EQUAL values.
        if (travelMode == null) {
            return;
        }

        // The comparison ignores case, so switching from "WALKING" to "walking" keeps the old
        // value and the cache.
        if (!this.travelMode.equalsIgnoreCase(travelMode)) {

            this.travelMode = travelMode;

            // Forces the next 'query' call to not use a cached route result.
            this.cachedRoute = null;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void setOnRouteResultListener(OnRouteResultListener onRouteResultListenerInterface) {
        this.routeListener = onRouteResultListenerInterface;
    }

    @Override
    public final void setOnDirectionMatrixResultListener(OnDirectionMatrixResultListener onDirectionMatrixResultListener) {
        this.matrixListener = onDirectionMatrixResultListener;
    }

    @Override
    public final void setOnContainsResultListener(OnDirectionContainsResultListener onDirectionContainsResultListener) {
        this.containsListener = onDirectionContainsResultListener;
    }

    /**
     * A response with a code below 300 is parsed as a JSON array of strings. A 403 triggers
     * QuadaRix.notifyApiKeyError and MIError(100, 403). Any other code delivers the array, or null
     * if nothing was parsed, with a null error.
     */
    private void handleContainsResponse(final SdkRequest req, final String response, int responseCode, String responseStatus) {

        String[] responseArr = null;

        if (response != null && responseCode < 300) {

            Gson gson = new Gson();
            responseArr = gson.fromJson(response, String[].class);
        }

        if (containsListener != null) {
            if (responseCode == 403) {
                QuadaRix.notifyApiKeyError();
                containsListener.onContainsResult(null, new MIError(100, responseCode));
            } else {
                containsListener.onContainsResult(responseArr, null);
            }
        }
    }

    /**
     * The error starts as MIError(3002) and is cleared only when the status is OK and at least one
     * element has status OK. For example, a 2x2 matrix with one OK element gives totalCount 4 and
     * validCount 1, so err is null. Rows with no OK element give MIError(3006). The parsed object
     * is passed along even when err is set, and a 403 overrides both.
     */
    public final void handleMatrixResponse(final SdkRequest req, final String response, final int responseCode, final String responseStatus) {
        DistanceMatrixResponse resultObj = null;
        MIError err = new MIError(3002);

        // If we get a valid response
        if (responseCode < 300 && response != null && response.isEmpty() == false) {
            Gson gson = new Gson();
            resultObj = gson.fromJson(response, DistanceMatrixResponse.class);

            if (resultObj != null && resultObj.status.equalsIgnoreCase("OK")) {
                List<DistanceMatrixResponse.Row> rows = resultObj.rows;

                // Check if matrix contains elements
                if (rows != null && rows.size() > 0) {
                    int validCount = 0, totalCount = 0;

                    for (DistanceMatrixResponse.Row r : rows) {
                        List<DistanceMatrixResponse.DistanceMatrixElement> elements = r.getElements();
                        if (elements != null) {
                            for (DistanceMatrixResponse.DistanceMatrixElement e : elements) {

                                ++totalCount;

                                if (e.getStatus().equalsIgnoreCase("OK")) {
                                    ++validCount;
                                }
                            }
                        }
                    }

                    // It is an error, if no valid routes were found
                    if (totalCount > 0 && validCount > 0) {
                        err = null;
                    } else {
                        err = new MIError(3006);
                    }
                }
            }
        }

        // Fire callback
        if (matrixListener != null) {
            if (responseCode == 403) {
                QuadaRix.notifyApiKeyError();
                matrixListener.onOnDirectionMatrixResult(null, new MIError(100, 403));
            } else {
                matrixListener.onOnDirectionMatrixResult(resultObj, err);
            }
        }
    }

    /**
     * Unlike handleMatrixResponse, the error starts as null and is set only for a non-OK status or
     * a matrix without a single OK element. A partly valid matrix is delivered without an error.
     */
    public final void handleExternalMatrixResponse(final SdkRequest req, final String response, final int responseCode, final String responseStatus) {
        DistanceMatrixResponse resultObj = null;
        MIError err = null;

        // If we get a valid response
        if (responseCode < 300 && response != null && response.isEmpty() == false) {

            try {
                Gson gson = new Gson();
                resultObj = gson.fromJson(response, DistanceMatrixResponse.class);

                if (resultObj != null) {
                    String statusText = resultObj.status;

                    // Check if google returned OK
                    if (statusText.equalsIgnoreCase("OK") == false) {
                        // A non-OK overall status reports MIError(3008) with the status and error
                        // message joined by ": ".
                        String errorMsg = statusText + ": " + resultObj.errorMessage;
                        err = new MIError(3008, errorMsg);
                    } else {
                        List<DistanceMatrixResponse.Row> rows = resultObj.rows;

                        //  'StringBuilder' is instantiated on demand.
                        StringBuilder errBuilder = null;

                        // Check if matrix contains elements
                        if (rows != null && rows.size() > 0) {

                            int validCount = 0, totalCount = 0;
                            for (DistanceMatrixResponse.Row r : rows) {
                                List<DistanceMatrixResponse.DistanceMatrixElement> elements = r.getElements();
                                if (elements != null) {
                                    for (DistanceMatrixResponse.DistanceMatrixElement e : elements) {

                                        ++totalCount;

                                        if (e.getStatus().equalsIgnoreCase("OK")) {
                                            ++validCount;
                                            continue;
                                        }

                                        // The builder is created only when the first failing
                                        // element is found, and each failing element adds one line
                                        // to it.
                                        if (errBuilder == null) {
                                            errBuilder = new StringBuilder();
                                        }

                                        errBuilder.append(statusText).append(": ").append(resultObj.errorMessage).append('\n');
                                    }
                                }
                            }

                            // It is an error, if no valid routes were found
                            if (totalCount <= 0 || validCount <= 0) {
                                if (errBuilder != null) {
                                    err = new MIError(3008, errBuilder.toString());
                                } else {
                                    err = new MIError(3008);
                                }
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                if (matrixListener != null) {
                    matrixListener.onOnDirectionMatrixResult(null, new MIError(3010, e.getMessage()));
                }
                return;
            }
        }

        if (matrixListener != null) {
            // The result is withheld whenever an error is set, so the listener gets either a
            // result or an error.
            matrixListener.onOnDirectionMatrixResult((err == null ? resultObj : null), err);
        }
    }
}
