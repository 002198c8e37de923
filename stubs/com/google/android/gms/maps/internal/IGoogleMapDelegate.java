/* Stand-in for the Google Maps SDK's internal IGoogleMapDelegate (play-services-maps is not served): the map calls
   that the SDK forwards to the map engine. */
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public interface IGoogleMapDelegate {
    void setMinZoomPreference(float minZoom) throws RemoteException;
}
