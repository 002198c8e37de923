/* Stand-in for the QuadaRix indoor-maps SDK's MapControl (not served): the controller of an indoor map; it keeps the shown floor, the locations, the selection and the listeners, and renders nothing. */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapControl {
    public final LocationDisplay locationDisplay = new LocationDisplay();
    public final FloorUpdateNotifier floorUpdateNotifier = new FloorUpdateNotifier();
    public final MarkerClickDispatcher markerClickDispatcher = new MarkerClickDispatcher();
    public final FloorManager floorManager = new FloorManager();
    public final PositionRenderer positionRenderer = new PositionRenderer();
    public final EventListeners eventListeners = new EventListeners();
    public SelectionCallbacks highlightSettings;

    private final Context context;
    private final DisplayRuleManager displayRuleManager = new DisplayRuleManager();
    private MPLocation selectedLocation;
    private boolean destroyed;

    public MapControl(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return destroyed ? null : context;
    }

    public int getCurrentFloorIndex() {
        return floorManager.selectorHolder.getCurrentFloor();
    }

    /** Shows the floor and tells the floor listeners (no building is tracked here). */
    public void selectFloor(int floorIndex) {
        floorManager.selectorHolder.currentFloor = floorIndex;
        for (OnFloorUpdateListener listener : new ArrayList<>(floorUpdateNotifier.listeners)) {
            listener.onFloorUpdate(null, floorIndex);
        }
    }

    public LocationDisplayRule getDisplayRule(MPLocation location) {
        return displayRuleManager.getDisplayRule(location);
    }

    public void deSelectLocation() {
        if (selectedLocation != null) selectedLocation.setSelected(false, false);
        selectedLocation = null;
    }

    public void onDestroy() {
        destroyed = true;
        floorUpdateNotifier.listeners.clear();
        markerClickDispatcher.markerClickListeners.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Nothing is drawn, so a new language leaves nothing to draw again. */
    public static void onLanguageChanged(String newLanguage, String oldLanguage) {
    }

    public static void onInternalStateChanged(int newState, int oldState) {
    }

    public static void onApiKeyChanged(String newKey, String oldKey) {
    }

    /** The locations the map shows, and its display state (0 until it has locations). */
    public static final class LocationDisplay {
        private List<MPLocation> locations = new ArrayList<>();
        private int state;

        public int getState() {
            return state;
        }

        public void setLocations(List<MPLocation> locations) {
            this.locations = new ArrayList<>(locations);
            state = 4;
        }

        /** Takes the given locations, if any, as the shown ones. */
        public void update(List<MPLocation> locations, int reason, OnResultReadyListener callback) {
            if (locations != null) setLocations(locations);
            if (callback != null) callback.onResultReady(null);
        }

        public void refresh() {
            update(null, 0, null);
        }
    }

    /** Who hears of floor changes. */
    public static final class FloorUpdateNotifier {
        final List<OnFloorUpdateListener> listeners = new ArrayList<>();

        public void addListener(OnFloorUpdateListener listener) {
            Utils.addUnique(listeners, listener);
        }
    }

    /** Marker click listeners by marker tag. */
    public static final class MarkerClickDispatcher {
        public final HashMap<String, GoogleMap.OnMarkerClickListener> markerClickListeners = new HashMap<>();

        public void setMarkerClickListener(Marker marker, GoogleMap.OnMarkerClickListener listener) {
            markerClickListeners.put(String.valueOf(marker.getTag()), listener);
        }
    }

    public static final class FloorManager {
        public final FloorSelectorHolder selectorHolder = new FloorSelectorHolder();
    }

    /** The user's last position on the map. */
    public static final class PositionRenderer {
        private PositionResult lastPosition;

        public void update(PositionResult position) {
            lastPosition = position;
        }
    }

    public static final class EventListeners {
        public OnBuildingFoundAtCameraTargetListener onBuildingFoundListener;
    }
}
