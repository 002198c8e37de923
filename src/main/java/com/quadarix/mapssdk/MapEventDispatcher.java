/*
 * Bridges Google Maps callbacks to the SDK's own listeners and to the state, map and selection
 * callbacks passed to the constructor. initListeners must run before the google* and camera
 * listener fields are handed out, because until then they are null. Map clicks deselect, store the
 * point in MapState and hand a MapClickHandler to the location thread, whose selection callback
 * posts back to the UI thread. Marker clicks pass tag checks, cluster handling and the user
 * listener before falling back to selection; floor picks flow from floorSelectorManagerListener
 * through floorSelectedListener into notifyFloorUpdate.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.List;

final class MapEventDispatcher
{
    private SelectionCallbacks selectionCallbacks;
    private MapCallbacks mapCallbacks;
    /**
     * stateCallbacks supplies the MapState, context and map attributes read by the handlers below;
     * the three callback objects are set only here.
     */
    public StateCallbacks stateCallbacks;
    /**
     * User-facing listeners; a null field means no one is notified, and each forwarder reads the
     * field into a local once so the null check and the call use the same reference.
     */
    public OnLocationSelectedListener locationSelectedListener;
    public OnMapClickListener mapClickListener;
    public OnMapLongClickListener mapLongClickListener;
    public OnBuildingFoundAtCameraTargetListener buildingFoundAtCameraTargetListener;
    public OnVenueFoundAtCameraTargetListener venueFoundAtCameraTargetListener;
    public OnLocationClusterClickListener locationClusterClickListener;
    /**
     * Assigned by initListeners; null before it runs.
     */
    public GoogleMap.OnMapClickListener googleMapClickListener;
    public GoogleMap.OnMapLongClickListener googleMapLongClickListener;
    public GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener;
    public GoogleMap.OnCameraMoveListener cameraMoveListener;
    public GoogleMap.OnCameraMoveCanceledListener cameraMoveCanceledListener;
    public GoogleMap.OnCameraIdleListener cameraIdleListener;
    public OnLoadingDataReadyListener loadingDataReadyListener;

    /**
     * Iterated in insertion order by the camera handlers, which skip null entries and tolerate a
     * null list.
     */
    public List<GoogleMap.OnCameraIdleListener> cameraIdleListeners;
    public List<GoogleMap.OnCameraMoveListener> cameraMoveListeners;
    public List<GoogleMap.OnCameraMoveStartedListener> cameraMoveStartedListeners;
    public List<GoogleMap.OnCameraMoveCanceledListener> cameraMoveCanceledListeners;

    public GoogleMap.OnMarkerClickListener markerClickListener;
    /**
     * The google* variant is the dispatcher's own handler set by initListeners; the plain field is
     * the user listener it may consult.
     */
    public GoogleMap.OnMarkerClickListener googleMarkerClickListener;
    public GoogleMap.OnMarkerDragListener markerDragListener;
    public GoogleMap.OnMarkerDragListener googleMarkerDragListener;
    public GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    public GoogleMap.OnInfoWindowClickListener googleInfoWindowClickListener;
    public GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
    public GoogleMap.OnInfoWindowLongClickListener googleInfoWindowLongClickListener;
    public GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener;
    public GoogleMap.OnInfoWindowCloseListener googleInfoWindowCloseListener;

    /**
     * Filled only through addFloorUpdateListener and notified on every floor change.
     */
    private List<OnFloorUpdateListener> floorUpdateListeners;

    public MapEventDispatcher(
            StateCallbacks stateCallbacks,
            MapCallbacks mapCallbacks,
            SelectionCallbacks selectionCallbacks
    ) {
        this.selectionCallbacks = selectionCallbacks;
        this.mapCallbacks = mapCallbacks;
        this.stateCallbacks = stateCallbacks;

        this.cameraIdleListeners = new ArrayList<GoogleMap.OnCameraIdleListener>();
        this.cameraMoveListeners = new ArrayList<GoogleMap.OnCameraMoveListener>();
        this.cameraMoveStartedListeners = new ArrayList<GoogleMap.OnCameraMoveStartedListener>();
        this.cameraMoveCanceledListeners = new ArrayList<GoogleMap.OnCameraMoveCanceledListener>();
        floorUpdateListeners = new ArrayList<>();
    }

    /**
     * The lambda reads mapCallbacks when it runs, not when this initializer runs (before the
     * constructor body), so it sees the value assigned in the constructor.
     */
    public OnSyncDataReadyListener syncDataReadyListener = error -> mapCallbacks.doInitialMapControllerSetup( error );

    /**
     * Public, so it can be replaced; floorSelectorManagerListener reads the current value on each
     * selection.
     */
    public OnFloorSelectedListener floorSelectedListener = this::notifyFloorUpdate;

    /**
     * Only successful updates act, by storing the result in MapState; failure and start events are
     * ignored.
     */
    public OnPositionUpdateListener positionUpdateListener = new OnPositionUpdateListener()
    {
        @Override
        public void onPositionUpdate( PositionResult positionResult )
        {
            stateCallbacks.getMapState().setPosition( positionResult );
        }

        @Override
        public void onPositionFailed( PositionProvider positionProvider )
        {

        }

        @Override
        public void onPositioningStarted( PositionProvider positionProvider )
        {

        }
    };

    public FloorSelectorManagerListener floorSelectorManagerListener = new FloorSelectorManagerListener()
    {
        @Override
        public void onFloorSelected( Floor floor )
        {
            OnFloorSelectedListener fl = floorSelectedListener;

            if ( fl != null )
            {
                // The floor's z-index is what is passed on as the floor number.
                fl.onFloorSelected( floor.getZIndex() );
            }
        }
    };

    /**
     * Handed to MapClickHandler, which runs on the location thread; selection is posted to the UI
     * thread and false is returned at once, so the caller never learns whether selection happened.
     */
    private boolean selectLocationAsync( MPLocation location )
    {
        SdkThreads.postToUi( () -> selectLocation( location ) );
        return false;
    }

    /**
     * consume is false, so the locationView mode 0 early return in selectLocationInternal does not
     * apply here.
     */
    private void selectLocation( MPLocation location )
    {
        selectLocationInternal( location, false );
    }

    private void handleMapClick( LatLng latlng )
    {
        LogManager.getInstance().logEntry( LogEntry.create( LogDomain.MAP, Event.MAP_CLICKED ) );

        // Any current selection is cleared first, even when latlng is null and nothing else
        // happens.
        this.selectionCallbacks.deselectLocation();

        if ( latlng == null ) {
            return;
        }

        this.stateCallbacks.getMapState().centerPoint = latlng;

        MapState mapState = this.stateCallbacks.getMapState();

        // Projection, floor and locations in view are read here on the calling thread and handed
        // to the task, which then runs on the location thread.
        MapClickHandler task = new MapClickHandler(
                mapState.centerPoint,
                mapState.map.getProjection(),
                this::selectLocationAsync,
                stateCallbacks.getContext(),
                mapState.getFloor(),
                mapCallbacks.getLocationsInView(),
                mapClickListener
        );
        SdkThreads.postToLocation(task );
    }

    private void notifyMapLongClick( LatLng latlng )
    {
        OnMapLongClickListener ml = this.mapLongClickListener;

        if ( ml != null )
        {
            ml.onMapLongClick( latlng );
        }
    }

    private void handleInfoWindowClick( Marker marker )
    {
        GoogleMap.OnInfoWindowClickListener il = this.infoWindowClickListener;

        if ( il != null )
        {
            il.onInfoWindowClick( marker );
        }
    }

    private void notifyInfoWindowLongClick( Marker marker )
    {
        GoogleMap.OnInfoWindowLongClickListener il = this.infoWindowLongClickListener;

        if ( il != null )
        {
            il.onInfoWindowLongClick( marker );
        }
    }

    private void notifyInfoWindowClose( Marker marker )
    {
        GoogleMap.OnInfoWindowCloseListener il = this.infoWindowCloseListener;

        if ( il != null )
        {
            il.onInfoWindowClose( marker );
        }
    }

    /**
     * Returns true when the click is consumed. Order: string tags, then cluster handling, then the
     * user marker listener, then selection; a step that does not consume falls through to the
     * next.
     */
    private boolean handleMarkerClick( Marker marker )
    {
        // First check for markers carrying a string tag.
        Object tag = marker.getTag();

        if ( tag != null && tag instanceof String )
        {
            String strTag = (String) tag;

            if ( strTag.equals( "<RRM>" ) )
            {
                // If no listener is registered for this tag, the click falls through to the
                // location lookup below.
                GoogleMap.OnMarkerClickListener ml = this.mapCallbacks.getMarkerClickListener( strTag );

                if ( ml != null )
                {
                    ml.onMarkerClick( marker );
                    return true;
                }
            }
            else if ( strTag.equals( "-<MIBD>-" ) )
            {
                // Behave as if the marker was consumed here. Do not log/notify on it...
                return true;
            }
        }

        // May be null for markers that map to no location; then only the final return false is
        // reached.
        MPLocation location = this.mapCallbacks.getLocation( marker );

        // Check if it's a cluster.
        if ( location instanceof MPLocationCluster )
        {
            OnLocationClusterClickListener ml = locationClusterClickListener;

            if ( ml != null )
            {
                // A listener returning false falls through to selectLocationInternal, which
                // accepts clusters regardless of selectability.
                if ( ml.onLocationClusterClick( marker, ((MPLocationCluster) location).clusterLocations ) ) {
                    return true;
                }
            }
            else {
                // No cluster listener: zoom to the bounds of the cluster.
                double minLat = Double.POSITIVE_INFINITY;
                double maxLat = Double.NEGATIVE_INFINITY;
                // Latitude is a plain min/max; longitude starts as NaN so the first point sets
                // both ends, and later points extend whichever end is the shorter way round,
                // letting the range cross the antimeridian (minLon > maxLon).
                double minLon = Double.NaN;
                double maxLon = Double.NaN;
                for ( MPLocation clusterLocation: ((MPLocationCluster) location).getLocations() )
                {
                    LatLng point = clusterLocation.getLatLng();
                    Preconditions.checkNotNull(point, "point must not be null");
                    minLat = Math.min(minLat, point.latitude);
                    maxLat = Math.max(maxLat, point.latitude);
                    double lng = point.longitude;
                    if (Double.isNaN(minLon)) {
                        minLon = lng;
                        maxLon = lng;
                    } else if (minLon <= maxLon) {
                        if (minLon <= lng && lng <= maxLon) {
                            // Already in bounds
                        } else {
                            // Is it easier to go west or east?
                            double distanceWest = (minLon - lng + 360) % 360;
                            double distanceEast = (lng - maxLon + 360) % 360;
                            // Example: range 170..175 and lng -178 give distanceWest
                            // (170+178+360)%360 = 348 and distanceEast (-178-175+360)%360 = 7, so
                            // maxLon becomes -178 and the range now wraps.
                            if (distanceWest < distanceEast) {
                                minLon = lng;
                            } else {
                                maxLon = lng;
                            }
                        }
                    } else { // minLng > maxLng
                        if (minLon <= lng || lng <= maxLon) {
                            // Already in bounds
                        } else {
                            // Is it easier to go west or east?
                            double distanceWest = (minLon - lng + 360) % 360;
                            double distanceEast = (lng - maxLon + 360) % 360;
                            if (distanceWest < distanceEast) {
                                minLon = lng;
                            } else {
                                maxLon = lng;
                            }
                        }
                    }
                }
                // An empty cluster leaves minLon NaN and this check throws; a point with null
                // LatLng already threw above.
                Preconditions.checkState(!Double.isNaN(minLon), "no included points");
                LatLngBounds latLngBounds = new LatLngBounds(
                        new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
                // The bounds are fitted with 50 pixels of padding.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 50);
                mapCallbacks.animateCamera(cameraUpdate);

                // Behave as if the marker was consumed here. Do not log/notify on it.
                return true;
            }
        }
        else
        {
            GoogleMap.OnMarkerClickListener ml = markerClickListener;
            if (  ml != null && location != null )
            {
                LocationView locationView = location.locationView;

                // The user listener is consulted only for a location whose view exists with mode
                // 100; a consumed click is logged with the location type, otherwise selection
                // still runs below.
                if ( locationView != null && locationView.mode == 100 )
                {
                    boolean consumed = ml.onMarkerClick( marker );

                    if ( consumed )
                    {
                        LogEntry logEntry = LogEntry.create( LogDomain.MAP, Event.MAP_CLICKED );
                        logEntry.putParameter( "location_type", location.getType() );
                        LogManager.getInstance().logEntry( logEntry );

                        return true;
                    }
                }
            }
        }

        if ( location != null ) {
            return selectLocationInternal( location, true );
        }

        return false;
    }

    /**
     * Returns false when the location is neither a cluster nor user selectable. With consume true,
     * a view in mode 0 makes the click count as consumed after logging, without selecting.
     * Otherwise a cluster is selected with zoom level 21 and no vertical zoom, and any other
     * location with level 0 and vertical zoom taken from the zoomOnSelection attribute.
     */
    private boolean selectLocationInternal( MPLocation location, boolean consume )
    {
        boolean isCluster = location instanceof MPLocationCluster;
        boolean selectable = this.selectionCallbacks.isLocationUserSelectable( location );

        if ( !( isCluster || selectable ) )
        {
            return false;
        }

        if ( location != null )
        {
            LogEntry logEntry = LogEntry.create( LogDomain.MAP, Event.MAP_CLICKED );
            logEntry.putParameter( "location_type", location.getType() );
            LogManager.getInstance().logEntry( logEntry );
        }

        if ( consume && location != null )
        {
            LocationView locationView = location.locationView;

            if ( locationView != null && locationView.mode == 0 ) {
                return true;
            }
        }

        float zoomLevel = isCluster ? 21f : 0;
        boolean zoomVert = !isCluster && this.stateCallbacks.getMapAttributes().zoomOnSelection;

        this.selectionCallbacks.selectLocation(
                location, true, false, zoomVert, zoomLevel,
                0, null, true
        );

        return true;
    }

    public final void addFloorUpdateListener(OnFloorUpdateListener listener)
    {
        Utils.addUnique( floorUpdateListeners, listener );
    }

    /**
     * Nothing is posted without a listener or a context; delivery happens on the UI thread.
     */
    public final void notifyLoadingFailed(MIError error)
    {
        if ( loadingDataReadyListener != null && stateCallbacks.getContext() != null ) {
            SdkThreads.postToUi( () -> notifyLoadingDataReady( error ) );
        }
    }

    private void notifyLoadingDataReady(MIError error)
    {
        // The listener is one-shot: it is cleared after the first call, and the check is repeated
        // here because the field may have been cleared between posting and running.
        OnLoadingDataReadyListener ld = this.loadingDataReadyListener;
        if ( ld != null )
        {
            ld.onLoadingDataReady( error );
            loadingDataReadyListener = null;
        }
    }

    /**
     * The tile manager is updated only once initialized; floor listeners receive a null building
     * when there is no MapState.
     */
    private void notifyFloorUpdate( final int floor )
    {
        if ( TileManager.initialized ) {
            TileManager.getInstance().setFloor( floor );
        }

        MapState mapState = this.stateCallbacks.getMapState();

        for ( OnFloorUpdateListener fpl : floorUpdateListeners )
        {
            fpl.onFloorUpdate( mapState != null ? mapState.building : null, floor );
        }

        if ( mapState != null )
        {
            // Compared before locationLimit is overwritten; after updateMap, locationLimit is
            // taken from mapState.getFloor() rather than from the floor argument.
            boolean wasDifferent = mapState.locationLimit != floor;

            mapCallbacks.updateMap( wasDifferent );
            stateCallbacks.getMapState().locationLimit = mapState.getFloor();

        }
    }

    /**
     * The map callback is informed before the listeners, with 3 as the event code for idle.
     */
    private void notifyCameraIdle()
    {
        // Just inform the MapController, nothing else.
        this.mapCallbacks.updateFromCameraEvent( 3, 0 );

        List<GoogleMap.OnCameraIdleListener> cl = this.cameraIdleListeners;
        if ( cl != null )
        {
            for ( GoogleMap.OnCameraIdleListener listener : cl )
            {
                if ( listener != null ) {
                    listener.onCameraIdle();
                }
            }
        }
    }

    /**
     * Assigns fresh handler instances on each call; these must be in place before the fields are
     * given to the map.
     */
    public final void initListeners()
    {
        // Map listeners
        this.googleMapClickListener = this::handleMapClick;

        this.googleMapLongClickListener = this::notifyMapLongClick;

        // Marker listeners
        this.googleMarkerClickListener = this::handleMarkerClick;

        // Each drag event reads markerDragListener at that moment, so a listener set or cleared
        // later takes effect on the next event.
        this.googleMarkerDragListener = new GoogleMap.OnMarkerDragListener()
        {
            @Override
            public void onMarkerDrag( Marker marker )
            {
                GoogleMap.OnMarkerDragListener ml = markerDragListener;

                if ( ml != null )
                {
                    ml.onMarkerDrag( marker );
                }
            }

            @Override
            public void onMarkerDragEnd( Marker marker )
            {
                GoogleMap.OnMarkerDragListener ml = markerDragListener;

                if ( ml != null )
                {
                    ml.onMarkerDragEnd( marker );
                }
            }

            @Override
            public void onMarkerDragStart( Marker marker )
            {
                GoogleMap.OnMarkerDragListener ml = markerDragListener;

                if ( ml != null )
                {
                    ml.onMarkerDragStart( marker );
                }
            }
        };

        this.googleInfoWindowClickListener = this::handleInfoWindowClick;

        this.googleInfoWindowLongClickListener = this::notifyInfoWindowLongClick;

        this.googleInfoWindowCloseListener = this::notifyInfoWindowClose;

        // Camera listeners
        this.cameraMoveStartedListener = cameraPosition ->
        {
            // Inform the MapController.
            this.mapCallbacks.updateFromCameraEvent(
                    0, cameraPosition
            );

            // The int received from the map, named cameraPosition here, goes both to
            // updateFromCameraEvent with code 0 and to every started listener.
            List<GoogleMap.OnCameraMoveStartedListener> cl = this.cameraMoveStartedListeners;
            if ( cl != null )
            {
                for (GoogleMap.OnCameraMoveStartedListener listener : cl )
                {
                    if ( listener != null )
                    {
                        listener.onCameraMoveStarted( cameraPosition );
                    }
                }
            }
        };

        // Code 1 marks a move; the second argument is 0 as the event carries no value.
        this.cameraMoveListener = () ->
        {
            // Inform the MapController.
            this.mapCallbacks.updateFromCameraEvent(
                    1, 0
            );

            List<GoogleMap.OnCameraMoveListener> cl = this.cameraMoveListeners;
            if ( cl != null )
            {
                for ( GoogleMap.OnCameraMoveListener listener : cl )
                {
                    if ( listener != null ) {
                        listener.onCameraMove();
                    }
                }
            }
        };

        // Code 2 marks a cancel, again with 0 as the second argument.
        this.cameraMoveCanceledListener = () ->
        {
            // Inform the MapController.
            this.mapCallbacks.updateFromCameraEvent(
                    2, 0
            );

            List<GoogleMap.OnCameraMoveCanceledListener> cl = this.cameraMoveCanceledListeners;
            if ( cl != null )
            {
                for ( GoogleMap.OnCameraMoveCanceledListener listener : cl )
                {
                    if ( listener != null ) {
                        listener.onCameraMoveCanceled();
                    }
                }
            }
        };

        this.cameraIdleListener = this::notifyCameraIdle;
    }
}
