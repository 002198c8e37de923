/* Stand-in for the QuadaRix indoor-maps SDK's MPLocation (not served): a room, area or point of interest as plain data, with the state the map code keeps on it. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.quadarix.livesdk.LiveUpdate;
import com.zendabex.micommon.MILocation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A place of the indoor map: a room, an area or a point of interest. Two are equal when their ids are. */
public class MPLocation {
    public final String id;
    private String name;
    private String type;
    private Point point;
    private int floor;
    private String floorName;
    private String building;
    private String venue;

    /** The data the location was read from, and its shape. */
    public Location sourceLocation;
    public Geometry geometry;

    /** Ids given by the location store, and the index of the location in the map's lists. */
    public int numericId;
    public int sourceId;
    public int index;
    public int floorId;

    public int flags;
    public int dirtyFlags;
    public int displayFlags;
    public int stateFlags;

    /** Values the map code works out once and drops when the location changes. */
    public LatLng cachedLatLng;
    public LatLngBounds cachedBounds;
    public String cachedIconUrl;
    public String cachedLabel;
    public int cachedIconWidth;
    public int cachedIconHeight;
    public int cachedZIndex;
    public LocationDisplayRule cachedDisplayRule;
    public final Links cachedLinks = new Links();
    public Venue cachedVenue;
    public Building cachedBuilding;
    public Floor cachedFloor;
    public String cachedType;
    public List<Category> cachedCategories;
    public int cachedFloorIndex;
    public int cachedBuildingIndex;
    public int cachedVenueIndex;

    public final DisplaySettings displaySettings = new DisplaySettings();
    public LocationView locationView;
    public Marker marker;
    public final Map<String, LiveUpdate> liveUpdates = new ConcurrentHashMap<>();

    private Bitmap markerBitmap;
    private boolean selected;

    MPLocation(Builder builder) {
        id = builder.id;
        name = builder.name;
        type = builder.type;
        point = builder.point;
        floor = builder.floor;
        floorName = builder.floorName;
        building = builder.building;
        venue = builder.venue;
    }

    public MPLocation(Location location) {
        id = location.id;
        sourceLocation = location;
        geometry = location.geometry;
        setProperties(location.properties, false);
    }

    /** Takes the texts and placement of the location data; an update also drops the cached values. */
    public void setProperties(Location.Properties properties, boolean update) {
        if (properties != null) {
            name = properties.name;
            type = properties.type;
            floor = properties.floor;
            floorName = properties.floorName;
            building = properties.building;
            venue = properties.venue;
        }
        point = null;
        if (update) clearCachedState();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** The position: the point given, or that of the geometry (its centre for an area). */
    public Point getPoint() {
        if (point == null) {
            if (geometry instanceof Point) {
                point = (Point) geometry;
            } else if (geometry instanceof PolygonGeometry && ((PolygonGeometry) geometry).getCenter() != null) {
                LatLng center = ((PolygonGeometry) geometry).getCenter();
                point = new Point(center.latitude, center.longitude, floor);
            }
        }
        return point;
    }

    public LatLng getLatLng() {
        Point p = getPoint();
        return p == null ? null : p.getLatLng();
    }

    public int getFloor() {
        return floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getBuilding() {
        return building;
    }

    public String getVenue() {
        return venue;
    }

    public boolean isInsideABuilding() {
        return building != null && !building.isEmpty();
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public double getGeometryArea() {
        return geometry == null ? 0 : geometry.getArea();
    }

    public LiveUpdate getLiveUpdate(String domainType) {
        return liveUpdates.get(domainType);
    }

    public MILocation toMILocation() {
        return new MILocation(id);
    }

    /** The bitmap the location's marker shows. */
    public Bitmap getMarkerBitmap() {
        return markerBitmap;
    }

    /** Shows the bitmap on the location's marker. */
    public void setMarkerBitmap(Bitmap bitmap, int width, int height) {
        markerBitmap = bitmap;
        cachedIconWidth = width;
        cachedIconHeight = height;
        if (marker != null && bitmap != null) marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /** Sets the location's icon, which its marker then shows. */
    public void setIcon(Bitmap icon, int width, int height) {
        setMarkerBitmap(icon, width, height);
    }

    public void setSelected(boolean selected, boolean animate) {
        this.selected = selected;
    }

    public void invalidate(int mask) {
        dirtyFlags |= mask;
    }

    public void clearCachedState() {
        cachedLatLng = null;
        cachedBounds = null;
        cachedIconUrl = null;
        cachedLabel = null;
        cachedIconWidth = 0;
        cachedIconHeight = 0;
        cachedZIndex = 0;
        cachedDisplayRule = null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MPLocation && id != null && id.equals(((MPLocation) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** How the location is drawn, from the location data. */
    public static class DisplaySettings {
        public DisplayRule displayRule;
    }

    /** The venue and building a location was last linked to. */
    public static class Links {
        public String venueId;
        public String buildingId;

        public void reset() {
            venueId = null;
            buildingId = null;
        }
    }

    public static class Builder {
        final String id;
        String name;
        String type;
        Point point;
        int floor;
        String floorName;
        String building;
        String venue;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setPosition(LatLng position) {
            this.point = new Point(position.latitude, position.longitude);
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setFloor(int floor) {
            this.floor = floor;
            return this;
        }

        public Builder setFloorName(String floorName) {
            this.floorName = floorName;
            return this;
        }

        public Builder setBuilding(String building) {
            this.building = building;
            return this;
        }

        public Builder setVenue(String venue) {
            this.venue = venue;
            return this;
        }

        public MPLocation build() {
            return new MPLocation(this);
        }
    }
}
