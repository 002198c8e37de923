/* Stand-in for the Google Maps SDK's Polyline (play-services-maps is not served): keeps its points on the map that
   made it, draws nothing. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    private boolean visible = true;

    /** Made by the map's addPolyline; removing the line takes it out of {@code owner}. */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
