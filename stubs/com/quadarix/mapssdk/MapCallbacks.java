/* Stand-in for the QuadaRix indoor-maps SDK's MapCallbacks (not served): what a map control does for its helpers on the map. */
package com.quadarix.mapssdk;

import android.util.SparseArray;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

public interface MapCallbacks {
    void doInitialMapControllerSetup(MIError error);

    SparseArray<MPLocation> getLocationsInView();

    List<MPLocation> getCurrentVisibleLocations();

    GoogleMap.OnMarkerClickListener getMarkerClickListener(String tag);

    MPLocation getLocation(Marker marker);

    void animateCamera(CameraUpdate cameraUpdate);

    void updateMap(boolean floorChanged);

    void updateFromCameraEvent(int event, int reason);

    void refreshMap(int reason);
}
