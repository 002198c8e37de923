/*
 * Holds the mutable state of one map view, tied to its MapControl and GoogleMap. setMap caches the
 * map's camera position and projection, applies the raw map style and turns off the toolbar and
 * indoor level picker, so it must run before the zoom and bounds getters give live values.
 * Position results are stored and then applied on the UI thread to the floor selector and the
 * position renderer. Selection and building changes compare with the previous value, so that the
 * old location can be unselected and the building listener fires only on a change.
 */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The MapState hosts the different states of a Map, such as the Locations on the map, 
 * the current selected location, the current center point of the map and so forth.
 * </p>
 */
class MapState
{
    /**
     * The QuadaRix SDK Venue for the given Map.
     */
    public Venue venue;

    public boolean floorChanged;
    
    /**
     * The current selected location on the map.
     */
    public MPLocation selectedLocation;

    /**
     * The list of Locations currently on the Map.
     */
    public List<MPLocation> locations;

    public int locationLimit;
    public float zoomThreshold;

    public List<MPLocationCluster> clusters = new ArrayList<>();
    /**
     * The current center point of the Map in lat/lng coordinates.
     */
    public LatLng centerPoint;
    
    public boolean ready;

    public boolean mapReady;
    public boolean locationTracking;
    public boolean clustering;
    public boolean showLabels;
    public boolean showMarkers;

    public boolean followUser;
    public PositionResult lastPosition;
    
    /**
     * The Building the Map is currently showing.
     */
    public Building building;
    
    public CameraPosition cameraPosition;
    public Projection projection;

    public MapControl mapControl;
    public GoogleMap map;

    public static final String LOG_TAG = "bq";


    /**
     * Constructor, initializes the state object.
     */
    public MapState(MapControl mapComponent)
    {
        this.mapControl = mapComponent;
        // Prepare empty locations array.
        locations = new ArrayList<>();
        // No cap applies to the number of locations until a limit is set.
        this.locationLimit = Integer.MAX_VALUE;
    }

    public final void setMap(final GoogleMap map)
    {
        this.map = map;
        // A null map is stored, but the cached camera position and projection keep their old
        // values.
        if (map == null) return;

        updateCameraPosition();
        updateProjection();

        Context ctx = mapControl.getContext();
        if (ctx != null)
        {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.misdk_map_style));
        }

        final UiSettings settings = this.map.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings.setIndoorLevelPickerEnabled(false);
    }

    public final float getZoom()
    {
        // Falls back to zoom 15 while no camera position has been cached.
        return cameraPosition != null ? cameraPosition.zoom : 15.0F;
    }

    public final void updateCameraPosition()
    {
        // Needs a non-null map; setMap calls this only after its null check.
        this.cameraPosition = this.map.getCameraPosition();
    }

    public final void updateProjection()
    {
        this.projection = this.map.getProjection();
    }

    public final LatLngBounds getVisibleBounds()
    {
        try
        {
            // Needs updateProjection to have run first; an IllegalStateException from the
            // projection is logged and yields null.
            final LatLngBounds latLngBounds = projection.getVisibleRegion().latLngBounds;
            return latLngBounds;
        }
        catch (IllegalStateException ex)
        {
            dbglog.LogW(LOG_TAG, "IllegalStateException caught: " + ex.getMessage());
            return null;
        }
    }

    private void notifyPosition(PositionResult posResult)
    {
        // The update is dropped when the control has no context or there is no map, but
        // setPosition has already stored it in lastPosition.
        if (mapControl.getContext() == null) return;

        if (map == null) return;

        ThreadHelper.runOnUiThread(() -> applyPosition(posResult));
    }

    private void applyPosition(final PositionResult posResult)
    {
        // With no position or no floor, the selector receives floor 0; a result with floor 2
        // passes 2. The renderer receives the result either way, including null.
        int floor = Integer.MAX_VALUE;
        boolean hasFloor = false;

        if (posResult != null)
        {
            if (hasFloor = posResult.hasFloor())
            {
                floor = posResult.getFloor();
            }
        }

        FloorSelectorHolder holder = mapControl.floorManager.selectorHolder;
        FloorSelectorInterface floorSelector = holder.floorSelector;
        if (floorSelector != null) floorSelector.setUserPositionFloor(hasFloor ? floor : 0);
        mapControl.positionRenderer.update(posResult);
    }

    public final void setSelectedLocation(MPLocation location)
    {
        if (location != null)
        {
            if (selectedLocation != null && selectedLocation != location) selectedLocation.setSelected(false, false);
            selectedLocation = location;
            // Selecting a new location unselects the previous one. A null argument clears the
            // selection.
            selectedLocation.setSelected(true, false);
        }
        else
        {
            // Unselects previous selection
            if (selectedLocation != null) selectedLocation.setSelected(false, false);
            selectedLocation = null;
        }
    }

    /**
     * Reads the floor from the floor selector holder, not from any field of this class.
     */
    public final int getFloor() { return mapControl.floorManager.selectorHolder.getCurrentFloor(); }

    public final void setBuilding(Building building)
    {
        // A missing building counts as an empty id so that the ids can be compared with equals;
        // the listener then fires on any change of id, including a change to or from no building.
        String currId = "";
        String prevId = "";

        if ((building != null)) currId = building.getId();
        if ((this.building != null)) prevId = this.building.getId();

        this.building = building;

        if (!currId.equals(prevId))
        {
            OnBuildingFoundAtCameraTargetListener buildingListener = mapControl.eventListeners.onBuildingFoundListener;
            if (buildingListener != null)
                buildingListener.onBuildingFoundAtCameraTargetListener(building);
        }
    }

    public final void setPosition(PositionResult posResult)
    {
        lastPosition = posResult;
        notifyPosition(posResult);
    }
}
