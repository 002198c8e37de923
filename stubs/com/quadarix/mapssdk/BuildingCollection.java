/* Stand-in for the QuadaRix indoor-maps SDK's BuildingCollection (not served): the buildings of the solution. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BuildingCollection {
    public final List<Building> buildings;

    public BuildingCollection(List<Building> buildings) {
        this.buildings = buildings;
    }

    /** The buildings whose centre lies in the bounds or whose outline holds the bounds' centre. */
    public List<Building> getBuildingsInBounds(LatLngBounds bounds) {
        List<Building> found = new ArrayList<>();
        LatLng boundsCenter = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        for (Building building : buildings) {
            if (building.geometry == null) continue;
            LatLng center = building.geometry.getCenter();
            boolean centerInBounds = center != null
                    && center.latitude >= bounds.southwest.latitude && center.latitude <= bounds.northeast.latitude
                    && center.longitude >= bounds.southwest.longitude && center.longitude <= bounds.northeast.longitude;
            if (centerInBounds || building.geometry.isInside(boundsCenter)) found.add(building);
        }
        return found;
    }
}
