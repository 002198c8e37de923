/* Stand-in for the QuadaRix indoor-maps SDK's ListenerCallbacks (not served): where a map control's helpers register for map events. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;

public interface ListenerCallbacks {
    void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener);

    void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap listener);
}
