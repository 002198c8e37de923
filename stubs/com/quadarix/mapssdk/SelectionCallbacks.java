/* Stand-in for the QuadaRix indoor-maps SDK's SelectionCallbacks (not served): how a map control selects locations for its helpers. */
package com.quadarix.mapssdk;

public interface SelectionCallbacks {
    void deselectLocation();

    boolean isLocationUserSelectable(MPLocation location);

    void selectLocation(MPLocation location, boolean animate, boolean showInfoWindow, boolean zoomVertically, float zoomLevel,
                        int padding, OnResultReadyListener callback, boolean notify);

    void updateSelectedPOI(int reason);
}
