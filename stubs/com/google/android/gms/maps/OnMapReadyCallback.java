/* Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps is not served). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
