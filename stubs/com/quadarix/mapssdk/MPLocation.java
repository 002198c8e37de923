/* Stand-in for a class of the QuadaRix maps SDK (renamed vendor SDK; the tree holds part of it) that the tree lacks. */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/** A place of the indoor map: a room, an area or a point of interest. */
public class MPLocation {
    public final String id;
    private final String name;
    private final String type;
    private final Point point;
    private final int floor;
    private final String floorName;
    private final String building;
    private final String venue;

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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Point getPoint() {
        return point;
    }

    public LatLng getLatLng() {
        return point == null ? null : point.getLatLng();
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

        public Builder setName(String name) {
            this.name = name;
            return this;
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
