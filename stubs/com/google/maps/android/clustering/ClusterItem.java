/* Stand-in for android-maps-utils' ClusterItem (the served android-maps-utils needs the real maps SDK, which is not
   served). */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
