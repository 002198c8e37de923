/*
 * Turns a map tap into the locations under it; it runs as a Runnable with every input supplied to
 * the constructor. run builds a 48 dp square around the tap on screen and asks QuadaRix for
 * locations overlapping it. It keeps the visible ones that contain the tap and are larger than a
 * share of that square, then sorts them with compareLocations. The sorted list goes first to the
 * optional map click listener, which can consume the tap; otherwise the first entry goes to the
 * selection listener.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MapClickHandler implements Runnable
{
    public LatLng tapPoint;
    public Projection projection;
    public OnLocationSelectedListener selectionListener;
    public Context context;
    public int filter;
    public SparseArray<MPLocation> visibleLocations;

    public OnMapClickListener mapClickListener;

    public MapClickHandler(LatLng tapPoint, Projection projection, OnLocationSelectedListener selectionListener, Context context, int filter, SparseArray<MPLocation> visibleLocations, OnMapClickListener mapClickListener)
    {
        this.tapPoint = tapPoint;
        this.projection = projection;
        this.selectionListener = selectionListener;
        this.context = context;
        this.filter = filter;
        this.visibleLocations = visibleLocations;
        this.mapClickListener = mapClickListener;
    }

    /**
     * Puts locations that contain the tap before those that do not, then orders them by ascending
     * distance to the tap; any geometry that is not a MultiPolygonGeometry is cast to
     * PolygonGeometry.
     */
    private int compareLocations(MPLocation l1, MPLocation l2)
    {
        final Geometry g1 = l1.getGeometry();
        final Geometry g2 = l2.getGeometry();
        float d1, d2;

        boolean l1Inside = g1.isInside(tapPoint);
        boolean l2Inside = g2.isInside(tapPoint);

        if (l1Inside != l2Inside)
        {
            if (l1Inside) return -1;
            else return 1;
        }

        if (g1 instanceof MultiPolygonGeometry)
        {
            d1 = ((MultiPolygonGeometry)g1).distanceTo(tapPoint);
        }
        else
        {
            d1 = ((PolygonGeometry)g1).distanceTo(tapPoint);
        }

        if (g2 instanceof MultiPolygonGeometry)
        {
            d2 = ((MultiPolygonGeometry)g2).distanceTo(tapPoint);
        }
        else
        {
            d2 = ((PolygonGeometry)g2).distanceTo(tapPoint);
        }

        return ((d1 < d2) ? -1 : ((d1 > d2) ? 1 : 0));
    }

    @Override
    public void run()
    {
        if (context == null) return;

        Point screenPos = projection.toScreenLocation(tapPoint);
        // D is half of 48 dp in pixels, so p1 and p2 are opposite corners of a 48 dp square
        // centred on the tap; if dpToPx(48) returns 96, D is 48.
        final int D = ContextHelper.dpToPx(48) >> 1;
        Point p1 = new Point(screenPos.x+D, screenPos.y-D);
        Point p2 = new Point(screenPos.x-D, screenPos.y+D);

        LatLng ne = projection.fromScreenLocation(p1);
        LatLng sw = projection.fromScreenLocation(p2);

        // If either corner is null, the tap is dropped and no listener is called.
        if (ne == null || sw == null) return;

        MapExtend mapExtend = new MapExtend(sw, ne);

        final List<MPLocation> locations = QuadaRix.getInstance().getLocationsOverlappingRect(mapExtend, filter);
        final float M = 0.3402778F, tapArea = M * (float)mapExtend.area();
        ArrayList<MPLocation> filtered = new ArrayList<>(locations.size());
        if (!locations.isEmpty()) {
            for (int i = locations.size(); --i >= 0; ) {
                MPLocation loc = locations.get(i);
                // A location is kept only if its index is present in visibleLocations, it contains
                // the tap, and its geometry area is above tapArea.
                if (visibleLocations.get(loc.index) != null) {
                    if (loc.getGeometryArea() > tapArea && loc.getGeometry().isInside(tapPoint)) filtered.add(loc);
                }
            }
        }
        if (!filtered.isEmpty()) Collections.sort(filtered, this::compareLocations);

        if (mapClickListener != null)
        {
            // An empty result is passed as null, and a true return stops the selection below.
            ArrayList<MPLocation> locationsParam = filtered.isEmpty() ? null : filtered;
            if (mapClickListener.onMapClick(tapPoint, locationsParam)) return;
        }

        if (filtered.isEmpty()) return;
        // Takes first found
        MPLocation location = filtered.get(0);
        if (location != null) selectionListener.onLocationSelected(location);
    }
}
