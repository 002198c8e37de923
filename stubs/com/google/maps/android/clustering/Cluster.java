/* Stand-in for android-maps-utils' Cluster (the served android-maps-utils needs the real maps SDK, which is not
   served). */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
